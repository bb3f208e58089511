/*
 * Reads document rows from the source database through MiscellaneousService.list, one query per
 * table, with every column mapped onto the matching model class. Monthly, quarterly and yearly
 * rows are read one year at a time, with the year bound to a single placeholder, and
 * getDocumentYears gives the years to loop over. The other tables are read whole. Each getter
 * opens and closes its own database session, so the getters share no state and can be called in
 * any order.
 */
package migration.adms.service;

import java.util.List;
import java.util.stream.Collectors;

import migration.adms.model.DocumentType;
import migration.adms.model.Documents;
import migration.adms.model.LegalDocumentStatus;
import migration.adms.model.MonthlyDocument;
import migration.adms.model.OtherDocumentStatus;
import migration.adms.model.PerformanceImpliMissionDocumentStatus;
import migration.adms.model.PerformanceOrgSndnsDocumentStatus;
import migration.adms.model.PerformanceOtherDocument;
import migration.adms.model.PerformanceVitalityDocumentStatus;
import migration.adms.model.QuarterlyDocument;
import migration.adms.model.YearlyDocument;

/**
 * Reads the document tables of the source database. The uploaded-document lists feed
 * DocumentHandler and the other lists feed DocumentMigrator; both read every column.
 */
public abstract class DocumentService {

    /**
     * The year fills the one placeholder, and ordering by the table's id gives the same row order
     * on every run.
     */
    private static final String MONTHLY = "select * from MonthlyDocument where documentYear = ? order by monthlyDocumentId";
    private static final String QUARTERLY = "select * from QuarterlyDocument where documentYear = ? order by documentId";
    private static final String YEARLY = "select * from YearlyDocument where documentYear = ? order by yearlyDId";
    /**
     * From here on the queries have no placeholder, so their getters pass null for the values and
     * read the whole table, ordered by its id column.
     */
    private static final String OTHER = "select * from OtherDocumentStatus order by id";
    private static final String LEGAL = "select * from LegalDocumentStatus order by legalDId";
    private static final String PERFORMANCE_ORG = "select * from PerformanceOrgSndnsDocumentStatus order by performanceOSID";
    private static final String PERFORMANCE_VITALITY = "select * from PerformanceVitalityDocumentStatus order by performanceVID";
    private static final String PERFORMANCE_MISSION = "select * from PerformanceImpliMissionDocumentStatus order by performanceIMID";
    private static final String PERFORMANCE_OTHER = "select * from PerformanceOtherDocument order by performanceOTID";

    /**
     * Every year that monthly, quarterly or yearly documents hold, in order.
     */
    public static List<Integer> getDocumentYears() {
        // The union drops duplicates, so a year found in two or three tables appears once, and
        // order by 1 sorts on the only column. For example, 2019 and 2020 in MonthlyDocument plus
        // 2020 in YearlyDocument give [2019, 2020]. A null class returns the raw column values,
        // which are read as Number and narrowed with intValue. Empty tables give an empty list.
        List<Number> years = MiscellaneousService.list(null, "select documentYear from MonthlyDocument union select documentYear from QuarterlyDocument"
                + " union select documentYear from YearlyDocument order by 1", null);
        return years.stream().map(Number::intValue).collect(Collectors.toList());
    }

    /**
     * The type list and the document list are read whole, with their queries written inline rather
     * than kept in constants.
     */
    public static List<DocumentType> getDocumentTypeList() {
        return MiscellaneousService.list(DocumentType.class, "select * from DocumentType order by documentTypeId", null);
    }

    public static List<Documents> getDocuments() {
        return MiscellaneousService.list(Documents.class, "select * from Documents order by documentId", null);
    }

    /**
     * getMonthlyUploadedDocuments and getMonthlyDocumentList run the same query with the same
     * year, so both return the same rows; the quarterly, yearly, other and performance pairs below
     * follow the same pattern.
     */
    public static List<MonthlyDocument> getMonthlyUploadedDocuments(int year) {
        return MiscellaneousService.list(MonthlyDocument.class, MONTHLY, new Object[]{year});
    }

    public static List<MonthlyDocument> getMonthlyDocumentList(int year) {
        return MiscellaneousService.list(MonthlyDocument.class, MONTHLY, new Object[]{year});
    }

    public static List<QuarterlyDocument> getQuarterlyUploadedDocuments(int year) {
        return MiscellaneousService.list(QuarterlyDocument.class, QUARTERLY, new Object[]{year});
    }

    public static List<QuarterlyDocument> getQuarterlyTableData(int year) {
        return MiscellaneousService.list(QuarterlyDocument.class, QUARTERLY, new Object[]{year});
    }

    public static List<YearlyDocument> getYearlyUploadedDocuments(int year) {
        return MiscellaneousService.list(YearlyDocument.class, YEARLY, new Object[]{year});
    }

    public static List<YearlyDocument> getYearlyDocumentList(int year) {
        return MiscellaneousService.list(YearlyDocument.class, YEARLY, new Object[]{year});
    }

    public static List<OtherDocumentStatus> getOtherUploadedDocuments() {
        return MiscellaneousService.list(OtherDocumentStatus.class, OTHER, null);
    }

    public static List<OtherDocumentStatus> getOtherDocumentList() {
        return MiscellaneousService.list(OtherDocumentStatus.class, OTHER, null);
    }

    /**
     * getLegalDocumentStatus and getLegalDocumentList share LEGAL, so editing that constant
     * changes what both return.
     */
    public static List<LegalDocumentStatus> getLegalDocumentStatus() {
        return MiscellaneousService.list(LegalDocumentStatus.class, LEGAL, null);
    }

    public static List<LegalDocumentStatus> getLegalDocumentList() {
        return MiscellaneousService.list(LegalDocumentStatus.class, LEGAL, null);
    }

    public static List<PerformanceOrgSndnsDocumentStatus> getPerformanceOrgUploadedDocuments() {
        return MiscellaneousService.list(PerformanceOrgSndnsDocumentStatus.class, PERFORMANCE_ORG, null);
    }

    public static List<PerformanceOrgSndnsDocumentStatus> getPerformanceOrgDocumentList() {
        return MiscellaneousService.list(PerformanceOrgSndnsDocumentStatus.class, PERFORMANCE_ORG, null);
    }

    public static List<PerformanceVitalityDocumentStatus> getPerformanceVitalityUploadedDocuments() {
        return MiscellaneousService.list(PerformanceVitalityDocumentStatus.class, PERFORMANCE_VITALITY, null);
    }

    public static List<PerformanceVitalityDocumentStatus> getPerformanceVitalityDocumentList() {
        return MiscellaneousService.list(PerformanceVitalityDocumentStatus.class, PERFORMANCE_VITALITY, null);
    }

    public static List<PerformanceImpliMissionDocumentStatus> getPerformanceImplMissionUploadedDocuments() {
        return MiscellaneousService.list(PerformanceImpliMissionDocumentStatus.class, PERFORMANCE_MISSION, null);
    }

    public static List<PerformanceImpliMissionDocumentStatus> getPerformanceImplMissionDocumentList() {
        return MiscellaneousService.list(PerformanceImpliMissionDocumentStatus.class, PERFORMANCE_MISSION, null);
    }

    public static List<PerformanceOtherDocument> getPerformanceOtherUploadedDocuments() {
        return MiscellaneousService.list(PerformanceOtherDocument.class, PERFORMANCE_OTHER, null);
    }

    public static List<PerformanceOtherDocument> getPerformanceOtherDocumentList() {
        // As with every pair here, this returns the same rows as
        // getPerformanceOtherUploadedDocuments, so a change to PERFORMANCE_OTHER alters both.
        return MiscellaneousService.list(PerformanceOtherDocument.class, PERFORMANCE_OTHER, null);
    }
}
