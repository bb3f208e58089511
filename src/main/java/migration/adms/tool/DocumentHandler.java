/*
 * Writes stored document contents fetched from DocumentService to files below a configured root
 * folder and reports, per document category, which document id went to which file name. Each
 * category method fetches its list, installs a fresh fileMap and sets totalFile, then for every
 * document calls getDirectory to build and create the folder and writeToFolder to write the bytes
 * and record the id. writeToFolder fills whatever map the running category method installed, so
 * that assignment must come before the loop. getDirectory reads the root folder once per instance,
 * and getDirectoryFromStatus turns category, affiliate id and period into the folder path.
 */
package migration.adms.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import migration.adms.model.LegalDocumentStatus;
import migration.adms.model.MonthlyDocument;
import migration.adms.model.OtherDocumentStatus;
import migration.adms.model.PerformanceImpliMissionDocumentStatus;
import migration.adms.model.PerformanceOrgSndnsDocumentStatus;
import migration.adms.model.PerformanceOtherDocument;
import migration.adms.model.PerformanceVitalityDocumentStatus;
import migration.adms.model.QuarterlyDocument;
import migration.adms.model.YearlyDocument;
import migration.adms.service.DocumentService;
import migration.adms.util.SystemConstant;

public class DocumentHandler {

	static final Logger logger = Logger.getLogger(DocumentHandler.class.getName());

	/**
	 * Set to the list size by each category method and lowered in writeToFolder for every
	 * document, written or not, so three documents log 2, 1 and 0 files left; a loop ended by an
	 * exception leaves it above zero.
	 */
	private int totalFile = 0;
	/**
	 * Null until the first getDirectory call; later calls reuse it, so an edited config.properties
	 * only takes effect in a new DocumentHandler.
	 */
	private String rootFolder = null;
	/**
	 * Each category method assigns a new map, so a map returned earlier is not changed by later
	 * calls on the same instance.
	 */
	private Map<Integer, String> fileMap;

	/**
	 * Returns yearly document id to file name for each yearly document whose content was non-null and
	 * whose path stayed inside its folder. The map is empty when the service returns null or
	 * nothing. Exceptions are printed, and the entries recorded up to that point are still
	 * returned.
	 */
	public Map<Integer, String> yearlyDocsToDirectory(int year) {

		try {

			List<YearlyDocument> documentList = DocumentService.getYearlyUploadedDocuments(year);
			// Created after the service call, so if getYearlyUploadedDocuments throws, the catch
			// returns the map left by an earlier category call, or null on a fresh instance.
			fileMap = new HashMap<Integer, String>();

			if (null == documentList || documentList.size() <= 0) {
				return fileMap;
			}
			totalFile = documentList.size();
			// The 1-based list position passed to getFile; it advances for every document,
			// including those with null content or a rejected path.
			int count = 1;

			for (YearlyDocument document : documentList) {
				writeToFolder(document.getFileContent(),
						getDirectory(SystemConstant.YEARLY_DOC, document.getAffiliateId(), document.getDocumentYear(), null,
								null),
						document.getFile(count), document.getYearlyDId().intValue());
				count++;
			}
			documentList.clear();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileMap;

	}

	public Map<Integer, String> otherDocsToDirectory() {

		try {

			List<OtherDocumentStatus> documentList = DocumentService.getOtherUploadedDocuments();
			fileMap = new HashMap<Integer, String>();

			if (null == documentList || documentList.size() <= 0) {
				return fileMap;
			}
			totalFile = documentList.size();
			int count = 1;

			for (OtherDocumentStatus document : documentList) {
				writeToFolder(document.getOtherUploadFile(),
						getDirectory(SystemConstant.OTHER_DOC_STATUS, document.getAffiliateId(), null, null, null),
						document.getFile(count), document.getId());
				count++;
			}
			documentList.clear();

		} catch (Exception e) {
			// The loop stops at the failing document, so later documents are neither written nor
			// mapped, and the partly filled map is returned.
			e.printStackTrace();
		}
		return fileMap;

	}

	/**
	 * Legal documents take their bytes from getQuarterlyUploadFile and go to
	 * root/legal/affiliateId/; the trimmed name is both the path part and the map value.
	 */
	public Map<Integer, String> legalDocsToDirectory() {

		try {
			List<LegalDocumentStatus> documentList = DocumentService.getLegalDocumentStatus();
			fileMap = new HashMap<Integer, String>();
			if (null == documentList || documentList.size() <= 0) {
				return fileMap;
			}
			totalFile = documentList.size();
			int count = 1;

			for (LegalDocumentStatus document : documentList) {
				writeToFolder(document.getQuarterlyUploadFile(),
						getDirectory(SystemConstant.LEGAL_DOC_STATUS, document.getAffiliateId(), null, null, null),
						document.getFile(count).trim(), document.getLegalDId());
				count++;
			}
			documentList.clear();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileMap;

	}

	public Map<Integer, String> quarterlyDocsToDirectory(int year) {

		try {

			List<QuarterlyDocument> documentList = DocumentService.getQuarterlyUploadedDocuments(year);
			fileMap = new HashMap<Integer, String>();
			int count = 1;
			if (null == documentList || documentList.size() <= 0) {
				return fileMap;
			}
			totalFile = documentList.size();
			for (QuarterlyDocument document : documentList) {
				writeToFolder(document.getFileContent(),
						getDirectory(SystemConstant.QUARTERLY_DOC, document.getAffiliateId(), document.getDocumentYear(),
								document.getQuarter(), null),
						document.getFile(count), document.getDocumentId());
				count++;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return fileMap;

	}

	/**
	 * Has no catch, so a service or write failure propagates instead of returning a partial map,
	 * and in Migrate.migrateDocumentData that ends the whole run.
	 */
	public Map<Integer, String> monthlyDocsToDirectory(int year) throws IOException, FileNotFoundException {
		List<MonthlyDocument> documentList = DocumentService.getMonthlyUploadedDocuments(year);
		fileMap = new HashMap<Integer, String>();
		int count = 1;
		if (null == documentList || documentList.size() <= 0) {
			return fileMap;
		}
		totalFile = documentList.size();
		for (MonthlyDocument document : documentList) {

			writeToFolder(document.getUploadedFile(),
					getDirectory(SystemConstant.MONTHLY_DOC, document.getAffiliateId(), document.getDocumentYear(), null,
							document.getDocumentMonth()),
					document.getFile(count), document.getMonthlyDocumentId());
			count++;
		}
		documentList.clear();
		return fileMap;

	}

	/**
	 * performanceOrgToDirectory, performanceVitalityToDirectory and
	 * performanceImplMissionToDirectory all use the affiliate's PERFORMANCE_DOC folder, so their
	 * files share one directory.
	 */
	Map<Integer, String> performanceOrgToDirectory() {

		try {
			List<PerformanceOrgSndnsDocumentStatus> documentList = DocumentService
					.getPerformanceOrgUploadedDocuments();
			fileMap = new HashMap<Integer, String>();
			if (null == documentList || documentList.size() <= 0) {
				return fileMap;
			}
			totalFile = documentList.size();
			int count = 1;
			for (PerformanceOrgSndnsDocumentStatus document : documentList) {
				writeToFolder(document.getContent(),
						getDirectory(SystemConstant.PERFORMANCE_DOC, document.getAffiliateId(), null, null, null),
						document.getFile(count).trim(), document.getPerformanceOSID());
				count++;

			}
			documentList.clear();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileMap;

	}

	Map<Integer, String> performanceVitalityToDirectory() {

		try {
			List<PerformanceVitalityDocumentStatus> documentList = DocumentService
					.getPerformanceVitalityUploadedDocuments();
			fileMap = new HashMap<Integer, String>();
			if (null == documentList || documentList.size() <= 0) {
				return fileMap;
			}
			totalFile = documentList.size();
			int count = 1;
			for (PerformanceVitalityDocumentStatus document : documentList) {
				writeToFolder(document.getContent(),
						getDirectory(SystemConstant.PERFORMANCE_DOC, document.getAffiliateId(), null, null, null),
						document.getFile(count).trim(), document.getPerformanceVID());
				count++;

			}
			documentList.clear();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileMap;

	}

	Map<Integer, String> performanceImplMissionToDirectory() {

		try {
			List<PerformanceImpliMissionDocumentStatus> documentList = DocumentService
					.getPerformanceImplMissionUploadedDocuments();
			fileMap = new HashMap<Integer, String>();
			if (null == documentList || documentList.size() <= 0) {
				return fileMap;
			}
			totalFile = documentList.size();
			int count = 1;
			for (PerformanceImpliMissionDocumentStatus document : documentList) {
				writeToFolder(document.getContent(),
						getDirectory(SystemConstant.PERFORMANCE_DOC, document.getAffiliateId(), document.getDocumentYear(),
								null, null),
						document.getFile(count).trim(), document.getPerformanceIMID());
				count++;

			}
			documentList.clear();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileMap;

	}

	Map<Integer, String> performanceOtherToDirectory() {

		try {
			List<PerformanceOtherDocument> documentList = DocumentService.getPerformanceOtherUploadedDocuments();
			fileMap = new HashMap<Integer, String>();
			if (null == documentList || documentList.size() <= 0) {
				return fileMap;
			}
			totalFile = documentList.size();
			int count = 1;
			for (PerformanceOtherDocument document : documentList) {
				writeToFolder(document.getContent(),
						getDirectory(SystemConstant.PERFORMANCE_OTHER_DOC, document.getAffiliateId(), null, null, null),
						document.getFile(count).trim(), document.getPerformanceOTID());
				count++;

			}
			documentList.clear();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileMap;

	}

	/**
	 * Null content writes and records nothing but still counts toward totalFile. folder and file
	 * are joined with no separator, so folder must end with one, as getDirectoryFromStatus paths
	 * do; the name is stored in fileMap exactly as passed.
	 */
	private void writeToFolder(byte[] content, String folder, String file, Integer documentId)
			throws FileNotFoundException, IOException {

		logger.info("Start Writing File => " + file);

		if (content != null) {
			// Canonical forms resolve '..' and links before the check, and Path.startsWith
			// compares whole name elements: with folder /r/legal/7/, file ../8/a.pdf resolves to
			// /r/legal/8/a.pdf and is skipped, and /r/legal/70/a.pdf would not count as inside
			// /r/legal/7.
			File baseDir = new File(folder).getCanonicalFile();
			File target = new File(folder + file).getCanonicalFile();
			if (!target.toPath().startsWith(baseDir.toPath())) {
				logger.warning("Skipping file outside target folder => " + file);
			} else {
				// The stream is closed even when write throws; an existing file of that name is
				// overwritten, and a missing folder makes FileOutputStream throw
				// FileNotFoundException, which leaves the loop of the calling method.
				try (OutputStream targetFile = new FileOutputStream(folder + file);) {

					targetFile.write(content);

				}
				// The entry is recorded only once the bytes are written
				fileMap.put(documentId, file);
			}

		}

		totalFile--;
		logger.info(" Files Left :-" + totalFile);
	}

	/**
	 * The path is returned even when mkdirs fails; the failure then surfaces at the write in
	 * writeToFolder.
	 */
	public String getDirectory(String docType, Integer affiliateId, Integer year, Integer quarter, Integer month) {
		String directoryName = "";
		// The root folder is read once from config.properties in the working directory
		if (rootFolder == null) {
			// If the file cannot be read or has no fileToWrite, SystemConstant.PATH is the root,
			// as the other settings fall back to their constants.
			try {
				Properties prop = new Properties();

				try (InputStream input = new FileInputStream(System.getProperty("user.dir") + "/config.properties")) {

					prop.load(input);
					// The value is joined to subfolder names without a separator, so it must end
					// with one: root /data/ and affiliate 12 give /data/legal/12/, while /data
					// gives /datalegal/12/.
					rootFolder = prop.getProperty("fileToWrite", SystemConstant.PATH);
				}

			} catch (IOException ex) {

				ex.printStackTrace();
				rootFolder = SystemConstant.PATH;
			}

		}
		directoryName = getDirectoryFromStatus(docType, affiliateId, year, quarter, month, rootFolder);
		System.out.println("  DIRECTORY ******************************" + directoryName);
		File directory = new File(directoryName);
		if (!directory.exists()) {
			if (directory.mkdirs()) {
				System.out.println("Directory Created ");
			} else {
				System.out.println("Failed");
			}
		}
		return directoryName;
	}

	/**
	 * docType must not be null, as equals is called on it. Any category not matched by the first
	 * four checks, yearly included, lands in root/MonthlyDocument/affiliateId/year/, and quarterly
	 * and monthly add a subfolder from SystemConstant's code for the quarter or month.
	 */
	public String getDirectoryFromStatus(String docType, Integer affiliateId, Integer year, Integer quarter,
			Integer month, String rootFolder) {

		String directoryName = "";
		if (docType.equals(SystemConstant.OTHER_DOC_STATUS)) {
			directoryName = (rootFolder + "compliance_other/" + affiliateId + "/").trim();
		} else if (docType.equals(SystemConstant.LEGAL_DOC_STATUS)) {
			directoryName = (rootFolder + "legal/" + affiliateId + "/").trim();
		} else if (docType.equals(SystemConstant.PERFORMANCE_DOC)) {
			// year, quarter and month are unused here: root /r/ and affiliate 12 give
			// /r/MonthlyDocument/Performance/12/ for every performance document of that affiliate,
			// including the year passed by performanceImplMissionToDirectory.
			directoryName = (rootFolder + "MonthlyDocument/Performance/" + affiliateId + "/").trim();
		} else if (docType.equals(SystemConstant.PERFORMANCE_OTHER_DOC)) {
			directoryName = (rootFolder + "performance_other/" + affiliateId + "/").trim();
		} else {
			directoryName = (rootFolder + "MonthlyDocument/" + affiliateId + "/" + year + "/").trim();
			if (docType.equals(SystemConstant.QUARTERLY_DOC)) {
				directoryName += SystemConstant.quarterlyCode(quarter) + "/";
			} else if (docType.equals(SystemConstant.MONTHLY_DOC)) {
				directoryName += SystemConstant.monthCode(month) + "/";
			} else if (docType.equals(SystemConstant.OTHER_DOC_STATUS)) {
				directoryName = (rootFolder + "" + affiliateId + "/").trim();
			}
		}
		return directoryName;
	}

}
