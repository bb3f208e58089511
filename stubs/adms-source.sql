-- Stand-in for the ADMS source database (SQL Server): the tables that DocumentService and
-- MiscellaneousService read, with a few rows each and small file contents, for MariaDB.
-- Load it into an empty database; config.properties points dbURL at that database.

create table Affiliate (
    affiliateId int,
    affiliateName varchar(255),
    state varchar(255)
);
insert into Affiliate (affiliateId,affiliateName,state) values
    (7,'Affiliate Seven','South State'),
    (8,'Affiliate Eight','North State');

create table AffiliateComplianceStatusMonthly (
    id int,
    affiliateId int,
    documentYear int,
    documentMonth int,
    complianceStatus varchar(255)
);
insert into AffiliateComplianceStatusMonthly (id,affiliateId,documentYear,documentMonth,complianceStatus) values
    (1,7,2021,1,'Compliant'),
    (2,8,2022,12,'Pending');

create table AffiliateComplianceStatusQuarterly (
    id int,
    affiliateId int,
    documentYear int,
    quarter int,
    complianceStatus varchar(255)
);
insert into AffiliateComplianceStatusQuarterly (id,affiliateId,documentYear,quarter,complianceStatus) values
    (1,7,2021,1,'Compliant'),
    (2,8,2022,4,'Pending');

create table AffiliateComplianceStatusYearly (
    id int,
    affiliateId int,
    documentYear int,
    complianceStatus varchar(255)
);
insert into AffiliateComplianceStatusYearly (id,affiliateId,documentYear,complianceStatus) values
    (1,7,2021,'Compliant'),
    (2,8,2022,'Pending');

create table CurrentStatus (
    currentStatusId int,
    currentStatus varchar(255)
);
insert into CurrentStatus (currentStatusId,currentStatus) values
    (1,'Submitted'),
    (2,'Reviewed');

create table DocumentType (
    documentTypeId int,
    documentType varchar(255)
);
insert into DocumentType (documentTypeId,documentType) values
    (1,'Compliance'),
    (2,'Performance');

create table Documents (
    documentId int,
    documentTypeId int,
    documentName varchar(255),
    documentFileExtension varchar(255),
    periodicity varchar(255),
    activeYesNo varchar(255),
    performanceYesNo varchar(255),
    complianceDeadlie int,
    createdBy varchar(255),
    created datetime
);
insert into Documents (documentId,documentTypeId,documentName,documentFileExtension,periodicity,activeYesNo,performanceYesNo,complianceDeadlie,createdBy,created) values
    (1,1,'Monthly report','pdf','Monthly','Y','Y',10,'createdBy 1','2021-01-01 00:00:00'),
    (2,2,'Annual report','xlsx','Yearly','Y','Y',30,'createdBy 2',NULL);

create table FinancialYear (
    financialYearId int,
    financialYear varchar(255)
);
insert into FinancialYear (financialYearId,financialYear) values
    (1,'2021-2022'),
    (2,'2022-2023');

create table LegalDocumentStatus (
    legalDId int,
    documentId int,
    affiliateId int,
    quarterlyUploadFile longblob,
    quarterlySubmittedBy int,
    quarterlySubmittedDate datetime,
    quarterlySubmittedOntimeYesNo varchar(255),
    quarterlyReviewedDate datetime,
    quarterlyReviewStatus varchar(255),
    quarterlyUploadFileExtension varchar(255),
    quarterlyDocumentComment varchar(255)
);
insert into LegalDocumentStatus (legalDId,documentId,affiliateId,quarterlyUploadFile,quarterlySubmittedBy,quarterlySubmittedDate,quarterlySubmittedOntimeYesNo,quarterlyReviewedDate,quarterlyReviewStatus,quarterlyUploadFileExtension,quarterlyDocumentComment) values
    (1,1,7,'legal of 7',1,'2021-02-15 10:30:00','Y','2021-02-15 10:30:00','quarterlyReviewStatus 1','txt','quarterlyDocumentComment 1'),
    (2,1,8,'legal of 8',2,'2021-03-15 10:30:00','Y','2021-03-15 10:30:00','quarterlyReviewStatus 2','txt','quarterlyDocumentComment 2');

create table MonthlyDocument (
    monthlyDocumentId int,
    documentId int,
    affiliateId int,
    documentMonth int,
    documentYear int,
    uploadedFile longblob,
    monthlyCutOffDate datetime,
    monthlySubmittedBy int,
    monthlySubmittedDate datetime,
    monthlySubmittedOntimeYesNo varchar(255),
    monthlyReviewdDate datetime,
    monthlyReviewedBy int,
    monthlyReviewStatus varchar(255),
    monthlyComplianceStatus int,
    monthlyUploadFileExtension varchar(255),
    monthlyDocumentComment varchar(255),
    monthlyReplacedDocumentYesNo varchar(255),
    monthlyReplacedBy int,
    monthlyReplacedDate datetime
);
insert into MonthlyDocument (monthlyDocumentId,documentId,affiliateId,documentMonth,documentYear,uploadedFile,monthlyCutOffDate,monthlySubmittedBy,monthlySubmittedDate,monthlySubmittedOntimeYesNo,monthlyReviewdDate,monthlyReviewedBy,monthlyReviewStatus,monthlyComplianceStatus,monthlyUploadFileExtension,monthlyDocumentComment,monthlyReplacedDocumentYesNo,monthlyReplacedBy,monthlyReplacedDate) values
    (1,1,7,1,2021,'monthly 2021-01 of 7','2021-02-15 10:30:00',1,'2021-02-15 10:30:00','Y','2021-02-15 10:30:00',1,'monthlyReviewStatus 1',1,'txt','monthlyDocumentComment 1','Y',1,'2021-02-15 10:30:00'),
    (2,1,8,12,2021,'monthly 2021-12 of 8','2021-03-15 10:30:00',2,'2021-03-15 10:30:00','Y','2021-03-15 10:30:00',2,'monthlyReviewStatus 2',2,'txt','monthlyDocumentComment 2','Y',2,'2021-03-15 10:30:00'),
    (3,1,7,6,2022,NULL,'2021-04-15 10:30:00',NULL,NULL,'Y','2021-04-15 10:30:00',3,'monthlyReviewStatus 3',3,'txt','monthlyDocumentComment 3','Y',3,'2021-04-15 10:30:00'),
    (4,1,8,2,2022,'monthly 2022-02 of 8','2021-05-15 10:30:00',4,'2021-05-15 10:30:00','Y','2021-05-15 10:30:00',4,'monthlyReviewStatus 4',4,'txt','monthlyDocumentComment 4','Y',4,'2021-05-15 10:30:00');

create table OtherDocumentStatus (
    id int,
    affiliateId int,
    otherUploadFile longblob,
    otherSubmittedBy int,
    otherSubmittedDate datetime,
    otherUploadedFileExtension varchar(255)
);
insert into OtherDocumentStatus (id,affiliateId,otherUploadFile,otherSubmittedBy,otherSubmittedDate,otherUploadedFileExtension) values
    (1,7,'other of 7',1,'2021-02-15 10:30:00','txt'),
    (2,8,'other of 8',2,'2021-03-15 10:30:00','txt');

create table PerformanceImpliMissionDocumentStatus (
    performanceIMID int,
    documentId int,
    affiliateId int,
    documentYear int,
    content longblob,
    performanceImpliMissionCutOffDate datetime,
    performanceImpliMissionSubmittedBy int,
    performanceImpliMissionSubmittedDate datetime,
    performanceImpliMissionSubmittedOntimeYesNo varchar(255),
    performanceImpliMissionRevewedDate datetime,
    performanceImpliMissionReviewdBy int,
    performanceImpliMissionFileExtension varchar(255),
    performanceImpliMissionDocumentComment varchar(255),
    performanceImpliMissionReplacedDocumentYesNo varchar(255),
    performanceImpliMissionReplacedBy int,
    performanceImpliMissionReplacedDate datetime
);
insert into PerformanceImpliMissionDocumentStatus (performanceIMID,documentId,affiliateId,documentYear,content,performanceImpliMissionCutOffDate,performanceImpliMissionSubmittedBy,performanceImpliMissionSubmittedDate,performanceImpliMissionSubmittedOntimeYesNo,performanceImpliMissionRevewedDate,performanceImpliMissionReviewdBy,performanceImpliMissionFileExtension,performanceImpliMissionDocumentComment,performanceImpliMissionReplacedDocumentYesNo,performanceImpliMissionReplacedBy,performanceImpliMissionReplacedDate) values
    (1,2,7,2021,'implimission of 7','2021-02-15 10:30:00',1,'2021-02-15 10:30:00','Y','2021-02-15 10:30:00',1,'txt','performanceImpliMissionDocumentComment 1','Y',1,'2021-02-15 10:30:00'),
    (2,2,8,NULL,'implimission of 8','2021-03-15 10:30:00',2,'2021-03-15 10:30:00','Y','2021-03-15 10:30:00',2,'txt','performanceImpliMissionDocumentComment 2','Y',2,'2021-03-15 10:30:00');

create table PerformanceOrgSndnsDocumentStatus (
    performanceOSID int,
    documentId int,
    affiliateId int,
    documentYear int,
    content longblob,
    performanceOrgDocCutoffDate datetime,
    performanceOrgDocSubmittedBy int,
    performanceOrgDocSubmittedDate datetime,
    performanceOrgDocSubmittedOntimeYesNo varchar(255),
    performanceOrgDocReviewedDate datetime,
    performanceOrgDocReviewedBy int,
    performanceOrgDocUploadFileExtension varchar(255),
    performanceOrgDocDocumentComment varchar(255),
    performanceOrgDocReplacedDocumentYesNo varchar(255),
    performanceOrgDocReplacedBy int,
    performanceOrgDocReplacedDate datetime
);
insert into PerformanceOrgSndnsDocumentStatus (performanceOSID,documentId,affiliateId,documentYear,content,performanceOrgDocCutoffDate,performanceOrgDocSubmittedBy,performanceOrgDocSubmittedDate,performanceOrgDocSubmittedOntimeYesNo,performanceOrgDocReviewedDate,performanceOrgDocReviewedBy,performanceOrgDocUploadFileExtension,performanceOrgDocDocumentComment,performanceOrgDocReplacedDocumentYesNo,performanceOrgDocReplacedBy,performanceOrgDocReplacedDate) values
    (1,2,7,2021,'orgsndns of 7','2021-02-15 10:30:00',1,'2021-02-15 10:30:00','Y','2021-02-15 10:30:00',1,'txt','performanceOrgDocDocumentComment 1','Y',1,'2021-02-15 10:30:00'),
    (2,2,8,NULL,'orgsndns of 8','2021-03-15 10:30:00',2,'2021-03-15 10:30:00','Y','2021-03-15 10:30:00',2,'txt','performanceOrgDocDocumentComment 2','Y',2,'2021-03-15 10:30:00');

create table PerformanceOtherDocument (
    performanceOTID int,
    documentId int,
    affiliateId int,
    documentYear int,
    content longblob,
    performanceOtherCutOffDate datetime,
    performanceOtherSubmittedBy int,
    performanceOtherSubmittedDate datetime,
    performanceOtherOntimeYesNo varchar(255),
    performanceOtherReviewedDate datetime,
    performanceOtherReviewdBy int,
    performanceOtherUploadedFileExtension varchar(255),
    performanceOtherOtherDocumentComment varchar(255),
    performanceOtherReplacedDocumentYesNo varchar(255),
    performanceOtherReplacedBy int,
    performanceOtherReplacedDate datetime
);
insert into PerformanceOtherDocument (performanceOTID,documentId,affiliateId,documentYear,content,performanceOtherCutOffDate,performanceOtherSubmittedBy,performanceOtherSubmittedDate,performanceOtherOntimeYesNo,performanceOtherReviewedDate,performanceOtherReviewdBy,performanceOtherUploadedFileExtension,performanceOtherOtherDocumentComment,performanceOtherReplacedDocumentYesNo,performanceOtherReplacedBy,performanceOtherReplacedDate) values
    (1,2,7,2021,'other of 7','2021-02-15 10:30:00',1,'2021-02-15 10:30:00','Y','2021-02-15 10:30:00',1,'txt','performanceOtherOtherDocumentComment 1','Y',1,'2021-02-15 10:30:00'),
    (2,2,8,NULL,'other of 8','2021-03-15 10:30:00',2,'2021-03-15 10:30:00','Y','2021-03-15 10:30:00',2,'txt','performanceOtherOtherDocumentComment 2','Y',2,'2021-03-15 10:30:00');

create table PerformanceVitalityDocumentStatus (
    performanceVID int,
    documentId int,
    affiliateId int,
    documentYear int,
    content longblob,
    performanceVitalityCutOffDate datetime,
    performanceVitalitySubmittedBy int,
    performanceVitalitySubmittedDate datetime,
    performanceVitalitySubmittedYesNo varchar(255),
    performanceVitalityReviewedDate datetime,
    performanceVitalityReviewedBy int,
    performanceVitalityUploadFileExtension varchar(255),
    performanceVitalityDocumentComment varchar(255),
    performanceVitalityReplacedDocumentYesNo varchar(255),
    performanceVitalityReplacedBy int,
    performanceVitalityReplacedDate datetime
);
insert into PerformanceVitalityDocumentStatus (performanceVID,documentId,affiliateId,documentYear,content,performanceVitalityCutOffDate,performanceVitalitySubmittedBy,performanceVitalitySubmittedDate,performanceVitalitySubmittedYesNo,performanceVitalityReviewedDate,performanceVitalityReviewedBy,performanceVitalityUploadFileExtension,performanceVitalityDocumentComment,performanceVitalityReplacedDocumentYesNo,performanceVitalityReplacedBy,performanceVitalityReplacedDate) values
    (1,2,7,2021,'vitality of 7','2021-02-15 10:30:00',1,'2021-02-15 10:30:00','Y','2021-02-15 10:30:00',1,'txt','performanceVitalityDocumentComment 1','Y',1,'2021-02-15 10:30:00'),
    (2,2,8,NULL,'vitality of 8','2021-03-15 10:30:00',2,'2021-03-15 10:30:00','Y','2021-03-15 10:30:00',2,'txt','performanceVitalityDocumentComment 2','Y',2,'2021-03-15 10:30:00');

create table QuarterlyDocument (
    documentId int,
    documentNameId int,
    quarter int,
    fileName varchar(255),
    fileType varchar(255),
    documentYear int,
    affiliateId int,
    fileContent longblob,
    documentMonth int,
    quarterlyCutOffDate datetime,
    quarterlySubmittedBy int,
    quarterlySubmittedDate datetime,
    quarterlyReviewStatus varchar(255),
    quarterlyComplianceStatus int,
    quarterlyUploadFileName varchar(255),
    quarterlyReplacedDocumentYesNo varchar(255),
    quarterlyReplacedBy int,
    quarterlyReplacedDate datetime,
    quarterlySubmittedOntimeYesNo varchar(255),
    quarterlyReviewedDate datetime,
    quarterlyReviewdBy int,
    quarterlyDocumentComment varchar(255),
    quarterlyUploadFileExtension varchar(255)
);
insert into QuarterlyDocument (documentId,documentNameId,quarter,fileName,fileType,documentYear,affiliateId,fileContent,documentMonth,quarterlyCutOffDate,quarterlySubmittedBy,quarterlySubmittedDate,quarterlyReviewStatus,quarterlyComplianceStatus,quarterlyUploadFileName,quarterlyReplacedDocumentYesNo,quarterlyReplacedBy,quarterlyReplacedDate,quarterlySubmittedOntimeYesNo,quarterlyReviewedDate,quarterlyReviewdBy,quarterlyDocumentComment,quarterlyUploadFileExtension) values
    (1,1,1,'fileName 1','txt',2021,7,'quarterly 2021-Q1 of 7',3,'2021-02-15 10:30:00',1,'2021-02-15 10:30:00','quarterlyReviewStatus 1',1,'quarterlyUploadFileName 1','Y',1,'2021-02-15 10:30:00','Y','2021-02-15 10:30:00',1,'quarterlyDocumentComment 1','txt'),
    (2,1,4,'fileName 2','txt',2022,8,'quarterly 2022-Q4 of 8',12,'2021-03-15 10:30:00',2,'2021-03-15 10:30:00','quarterlyReviewStatus 2',2,'quarterlyUploadFileName 2','Y',2,'2021-03-15 10:30:00','Y','2021-03-15 10:30:00',2,'quarterlyDocumentComment 2','txt');

create table Region (
    regionId int,
    regionName varchar(255)
);
insert into Region (regionId,regionName) values
    (1,'North'),
    (2,'South');

create table Roles (
    roleId int,
    roleName varchar(255)
);
insert into Roles (roleId,roleName) values
    (1,'Admin'),
    (2,'Affiliate');

create table State (
    stateId int,
    stateName varchar(255)
);
insert into State (stateId,stateName) values
    (1,'North State'),
    (2,'South State');

create table StatusFlag (
    statusFlagId int,
    statusFlag varchar(255)
);
insert into StatusFlag (statusFlagId,statusFlag) values
    (1,'Active'),
    (2,'Inactive');

create table Users (
    userId int,
    userName varchar(255),
    email varchar(255),
    roleId int,
    affiliateId int
);
insert into Users (userId,userName,email,roleId,affiliateId) values
    (1,'admin','admin@company.example',1,NULL),
    (2,'seven','seven@company.example',2,7);

create table YearlyDocument (
    yearlyDId bigint,
    documentId int,
    yearlyUploadFileName varchar(255),
    yearlyUploadFileExtension varchar(255),
    documentYear int,
    affiliateId int,
    fileContent longblob,
    documentMonth int,
    yearlyCutOffDate datetime,
    yearlySubmittedBy int,
    yearlySubmittedDate datetime,
    yearlySubmittedOnTimeYesNo varchar(255),
    yearlyReviewDate datetime,
    yearlyReviewedBy int,
    yearlyReviewStatus varchar(255),
    yearlyComplianceStatus int,
    yearlyUploadedFileName varchar(255),
    yearlyDocumentComment varchar(255),
    YearlyReplacedDocumentYesNo varchar(255),
    yearlyReplacedBy int,
    yearlyReplacedDate datetime,
    yearlyUploadedFileExtension varchar(255)
);
insert into YearlyDocument (yearlyDId,documentId,yearlyUploadFileName,yearlyUploadFileExtension,documentYear,affiliateId,fileContent,documentMonth,yearlyCutOffDate,yearlySubmittedBy,yearlySubmittedDate,yearlySubmittedOnTimeYesNo,yearlyReviewDate,yearlyReviewedBy,yearlyReviewStatus,yearlyComplianceStatus,yearlyUploadedFileName,yearlyDocumentComment,YearlyReplacedDocumentYesNo,yearlyReplacedBy,yearlyReplacedDate,yearlyUploadedFileExtension) values
    (1,2,'yearlyUploadFileName 1','txt',2021,7,'yearly 2021 of 7',1,'2021-02-15 10:30:00',1,'2021-02-15 10:30:00','Y','2021-02-15 10:30:00',1,'yearlyReviewStatus 1',1,'yearlyUploadedFileName 1','yearlyDocumentComment 1','Y',1,'2021-02-15 10:30:00','xlsx'),
    (2,2,'yearlyUploadFileName 2','txt',2022,8,'yearly 2022 of 8',2,'2021-03-15 10:30:00',NULL,'2021-03-15 10:30:00','Y','2021-03-15 10:30:00',NULL,'yearlyReviewStatus 2',2,'yearlyUploadedFileName 2','yearlyDocumentComment 2','Y',2,'2021-03-15 10:30:00','xlsx');
