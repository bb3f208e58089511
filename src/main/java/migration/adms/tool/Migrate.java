/*
 * Runs a full migration from main: reference data, then document types and document records, then
 * document files with their rows per year, then the performance tables. Each step fetches a list
 * from MiscellaneousService or DocumentService and hands any non-null list to
 * MiscellaneousMigrator or DocumentMigrator. For document categories a DocumentHandler first
 * writes the stored contents to disk, and its map of document id to file name goes to the migrator
 * with the documents fetched for that category. The only state kept across steps is stateMap, set
 * while migrating states and used when migrating affiliates.
 */
package migration.adms.tool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import migration.adms.model.Affiliate;
import migration.adms.model.AffiliateComplianceStatusMonthly;
import migration.adms.model.AffiliateComplianceStatusQuarterly;
import migration.adms.model.AffiliateComplianceStatusYearly;
import migration.adms.model.CurrentStatus;
import migration.adms.model.DocumentType;
import migration.adms.model.Documents;
import migration.adms.model.FinancialYear;
import migration.adms.model.LegalDocumentStatus;
import migration.adms.model.MonthlyDocument;
import migration.adms.model.OtherDocumentStatus;
import migration.adms.model.PerformanceImpliMissionDocumentStatus;
import migration.adms.model.PerformanceOrgSndnsDocumentStatus;
import migration.adms.model.PerformanceOtherDocument;
import migration.adms.model.PerformanceVitalityDocumentStatus;
import migration.adms.model.QuarterlyDocument;
import migration.adms.model.Region;
import migration.adms.model.Roles;
import migration.adms.model.State;
import migration.adms.model.StatusFlag;
import migration.adms.model.Users;
import migration.adms.model.YearlyDocument;
import migration.adms.service.DocumentService;
import migration.adms.service.MiscellaneousService;

public class Migrate {

	/**
	 * There is no catch, so an exception from any step stops the run and every step after it is
	 * skipped.
	 */
	public static void main(String[] args) throws Exception {
		Migrate migrate = new Migrate();
		migrate.migrateMiscellaneous();
		migrate.migrateDocumentType();
		migrate.migrateDocuments();
		migrate.migrateDocumentData();
		migrate.migratePerformanceTables();
	}

	/**
	 * migrateState must run before migrateAffiliate; if getStates returns null, stateMap stays
	 * null and migrateAffiliate receives null.
	 */
	public void migrateMiscellaneous() throws Exception {
		migrateState();
		migrateRegion();
		migrateAffiliate(stateMap);
		migrateStatusFlag();
		migrateRoles();
		migrateAffiliateComplianceStatusMonthly();
		migrateAffiliateComplianceStatusQuarterly();
		migrateAffiliateComplianceStatusYearly();
		migrateCurrentStatus();
		migrateFinancialYear();
		migrateUsers();
	}

	/**
	 * One DocumentHandler serves all categories here, so config.properties is read once; for each
	 * year from getDocumentYears the monthly, quarterly and yearly files are written and then
	 * migrated, and the other and legal documents, which take no year, are handled once after the
	 * loop.
	 */
	public void migrateDocumentData() throws Exception {

		Map<Integer, String> fileMap = new HashMap<Integer, String>();
		DocumentHandler documentHandler = new DocumentHandler();

		for (int year : DocumentService.getDocumentYears()) {
			// monthlyDocsToDirectory lets IO errors through, so a failed write stops the migration
			// here, whereas the quarterly and yearly calls return whatever they mapped before an
			// error and the loop goes on.
			fileMap = documentHandler.monthlyDocsToDirectory(year);
			// The documents are fetched again through a separate DocumentService query for the
			// same year and migrated with the id-to-file-name map of files just written; a
			// document whose file was skipped or not reached has no entry in it.
			migrateMonthlyDocument(fileMap, year);
			fileMap = documentHandler.quarterlyDocsToDirectory(year);
			migrateQuarterlyDocument(fileMap, year);
			fileMap = documentHandler.yearlyDocsToDirectory(year);
			migrateYearlyDocument(fileMap, year);
		}
		fileMap = documentHandler.otherDocsToDirectory();
		migrateOtherDocument(fileMap);
		fileMap = documentHandler.legalDocsToDirectory();
		migrateLegalDocument(fileMap);
	}

	/**
	 * A new DocumentHandler is used, so the root folder is read from config.properties again; each
	 * performance kind is written to disk and then migrated before the next begins.
	 */
	public void migratePerformanceTables() throws Exception {
		Map<Integer, String> fileMap = new HashMap<Integer, String>();

		DocumentHandler documentHandler = new DocumentHandler();

		System.out.println("PERFORMACE ORG");
		fileMap = documentHandler.performanceOrgToDirectory();
		migratePerformanceOrg(fileMap);

		System.out.println("PERFORMACE VITALITY");
		fileMap = documentHandler.performanceVitalityToDirectory();
		migratePerformanceVitality(fileMap);

		System.out.println("PERFORMACE IMPLEMENTATION MISSION");
		fileMap = documentHandler.performanceImplMissionToDirectory();
		migratePerformanceImplMission(fileMap);

		System.out.println("PERFORMACE OTHER");
		fileMap = documentHandler.performanceOtherToDirectory();
		migratePerformanceOther(fileMap);
	}

	private Map<String, Integer> stateMap;

	private void migrateState() throws Exception {
		List<State> stateList = MiscellaneousService.getStates();
		// Every wrapper in this class follows the same rule: a null list from the service skips
		// the step without a message, while an empty list is still handed to the migrator.
		if (stateList != null) {
			System.out.println(stateList);
			stateMap = MiscellaneousMigrator.migrateState(stateList);
		}
	}

	private void migrateRegion() throws Exception {
		List<Region> regionList = MiscellaneousService.getRegion();

		if (regionList != null) {
			System.out.println(regionList);
			MiscellaneousMigrator.migrateRegion(regionList);
		}
	}

	private void migrateAffiliate(Map<String, Integer> stateMap) throws Exception {
		List<Affiliate> affiliateList = MiscellaneousService.getAffiliates();
		if (affiliateList != null) {
			MiscellaneousMigrator.migrateAffiliate(affiliateList, stateMap);
		}
	}

	private void migrateStatusFlag() throws Exception {

		List<StatusFlag> statusFlagList = MiscellaneousService.getStatusFlags();
		if (statusFlagList != null) {
			MiscellaneousMigrator.migrateStatusFlag(statusFlagList);
		}
	}

	private void migrateRoles() throws Exception {
		List<Roles> rolesList = MiscellaneousService.getRoles();
		if (rolesList != null) {
			MiscellaneousMigrator.migrateRoles(rolesList);
		}
	}

	private void migrateAffiliateComplianceStatusMonthly() throws Exception {
		List<AffiliateComplianceStatusMonthly> complianceMonthlyStatusList = MiscellaneousService
				.getAffiliateComplianceStatusMonthly();

		if (complianceMonthlyStatusList != null) {
			MiscellaneousMigrator.migrateAffiliateComplianceMonthlyStatus(complianceMonthlyStatusList);
		}
	}

	private void migrateAffiliateComplianceStatusQuarterly() throws Exception {
		List<AffiliateComplianceStatusQuarterly> complianceQuarterlyStatusList = MiscellaneousService
				.getAffiliateComplianceStatusQuarterly();

		if (complianceQuarterlyStatusList != null) {
			MiscellaneousMigrator.migrateAffiliateComplianceQuarterlyStatus(complianceQuarterlyStatusList);
		}
	}

	private void migrateAffiliateComplianceStatusYearly() throws Exception {
		List<AffiliateComplianceStatusYearly> complianceYearlyStatusList = MiscellaneousService
				.getAffiliateComplianceStatusYearly();
		if (complianceYearlyStatusList != null) {
			MiscellaneousMigrator.migrateAffiliateComplianceYearlyStatus(complianceYearlyStatusList);
		}
	}

	private void migrateCurrentStatus() throws Exception {
		List<CurrentStatus> currentStatusList = MiscellaneousService.getCurrentStatus();

		if (currentStatusList != null) {
			MiscellaneousMigrator.migrateCurrentStatus(currentStatusList);
		}

	}

	private void migrateFinancialYear() throws Exception {

		List<FinancialYear> financialYearList = MiscellaneousService.getFinancialYear();

		if (financialYearList != null) {
			MiscellaneousMigrator.migrateFinancialYear(financialYearList);
		}
	}

	public void migrateDocumentType() throws Exception {

		List<DocumentType> documentTypeList = DocumentService.getDocumentTypeList();
		if (documentTypeList != null) {
			DocumentMigrator.migrateDocumentType(documentTypeList);
		}

	}

	public void migrateDocuments() throws Exception {

		List<Documents> documentsList = DocumentService.getDocuments();
		if (documentsList != null) {
			DocumentMigrator.migrateDocuments(documentsList);

		}
	}

	private void migrateMonthlyDocument(Map<Integer, String> fileMap, int year) throws Exception {
		List<MonthlyDocument> documents = DocumentService.getMonthlyDocumentList(year);
		if (documents != null) {

			DocumentMigrator.migrateMonthlyData(documents, fileMap);
		}
	}

	private void migrateQuarterlyDocument(Map<Integer, String> fileMap, int year) throws Exception {

		List<QuarterlyDocument> documents = DocumentService.getQuarterlyTableData(year);
		if (documents != null) {
			DocumentMigrator.migrateQuarterlyData(documents, fileMap);
			// The list is emptied only after migrateQuarterlyData returns, dropping the references
			// to the fetched documents.
			documents.clear();
		}

	}

	private void migrateYearlyDocument(Map<Integer, String> fileMap, int year) throws Exception {
		List<YearlyDocument> documents = DocumentService.getYearlyDocumentList(year);
		if (documents != null) {
			DocumentMigrator.migrateYearlyDocument(documents, fileMap);
			documents.clear();
		}
	}

	/**
	 * Other and legal documents are fetched once for all years, matching the single handler calls
	 * that produced their fileMap.
	 */
	private void migrateOtherDocument(Map<Integer, String> fileMap) throws Exception {

		List<OtherDocumentStatus> documents = DocumentService.getOtherDocumentList();
		if (documents != null) {
			DocumentMigrator.migrateOtherDocument(documents, fileMap);
			documents.clear();
		}
	}

	private void migrateLegalDocument(Map<Integer, String> fileMap) throws Exception {
		List<LegalDocumentStatus> documents = DocumentService.getLegalDocumentList();
		if (documents != null) {
			DocumentMigrator.migrateLegalDocument(documents, fileMap);
			documents.clear();
		}
	}

	/**
	 * The documents here come from getPerformanceOrgDocumentList, a separate query from the one
	 * DocumentHandler used to write the files; fileMap carries the written file names keyed by the
	 * ids the handler used.
	 */
	private void migratePerformanceOrg(Map<Integer, String> fileMap) throws Exception {
		List<PerformanceOrgSndnsDocumentStatus> documents = DocumentService.getPerformanceOrgDocumentList();
		if (documents != null) {
			DocumentMigrator.migratePerformanceOrgDocument(documents, fileMap);
			documents.clear();
		}
	}

	private void migrateUsers() throws Exception {
		List<Users> userLists = MiscellaneousService.getUsers();
		if (userLists != null) {
			MiscellaneousMigrator.migrateUsers(userLists);
		}
	}

	private void migratePerformanceVitality(Map<Integer, String> fileMap) throws Exception {
		List<PerformanceVitalityDocumentStatus> documents = DocumentService.getPerformanceVitalityDocumentList();
		if (documents != null) {
			DocumentMigrator.migratePerformanceVitalityDocument(documents, fileMap);
			documents.clear();
		}
	}

	private void migratePerformanceImplMission(Map<Integer, String> fileMap) throws Exception {
		List<PerformanceImpliMissionDocumentStatus> documents = DocumentService
				.getPerformanceImplMissionDocumentList();
		if (documents != null) {
			DocumentMigrator.migratePerformanceImplMissionDocument(documents, fileMap);
			documents.clear();
		}
	}

	/**
	 * The last step of the run; its map comes from performanceOtherToDirectory, which writes to
	 * the performance_other folder rather than the shared performance folder.
	 */
	private void migratePerformanceOther(Map<Integer, String> fileMap) throws Exception {
		List<PerformanceOtherDocument> documents = DocumentService.getPerformanceOtherDocumentList();
		if (documents != null) {
			DocumentMigrator.migratePerformanceOtherDocument(documents, fileMap);
			documents.clear();
		}

	}

}
