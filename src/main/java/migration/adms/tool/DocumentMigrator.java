/*
 * Copies document records, already loaded into model objects, into MySQL tables, with one static
 * method per target table. Each method opens its own connection from DbUtil, turns off
 * auto-commit, binds each object in its list to one reused prepared INSERT, queues it with
 * addBatch, and sends the whole batch once before a single commit. Methods that store uploaded
 * files take a fileMap from record id to file name and append that name to a folder string built
 * by DocumentHandler.getDirectoryFromStatus. Every date column goes through convertToSqlDate,
 * which turns a Date into timestamp text. The methods share no fields or other state with each
 * other.
 */
package migration.adms.tool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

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
import migration.adms.util.DbUtil;
import migration.adms.util.SystemConstant;

/**
 * Holds only static methods, and being abstract it cannot be constructed directly, so callers
 * invoke the migrations through the class name.
 */
public abstract class DocumentMigrator {
    /**
     * Writes one monthly_document_status row per MonthlyDocument. fileMap is looked up by
     * getMonthlyDocumentId, the same value written to the first column. The nullable Integer ids
     * (submitted by, reviewed by, compliance status, replaced by) are written as 0 here, not as
     * SQL NULL as in the yearly and performance methods.
     */
    public static void migrateMonthlyData(List<MonthlyDocument> monthlyDocumentList,Map<Integer,String> fileMap) throws Exception {
        try (Connection connection = DbUtil.getMySqlDatabaseConnection()) {
            // With auto-commit off, the batched inserts stay uncommitted until the explicit commit
            // after the batch runs; with it on, each row could be committed separately.
            connection.setAutoCommit(false);
            // Twenty-one columns and twenty-one placeholders; the setter indexes below follow this
            // column order exactly, so adding or moving a column means renumbering every setter
            // after it.
            String INSERT_RECORD = "insert into monthly_document_status(monthly_document_id,document_id,affiliate_id," +
                    "document_month,document_year,monthly_cutoff_date,monthly_submitted_by,monthly_submitted_date,monthly_submitted_ontime_yes_no," +
                    "monthly_reviewed_date,monthly_reviewed_by,monthly_review_status,monthly_compliance_status," +
                    "monthly_upload_file,monthly_upload_file_name," +
                    "monthly_upload_file_extension,metadata_value,monthly_document_comment," +
                    "monthly_replaced_document_yes_no,monthly_replaced_by,monthly_replaced_date)" +
                    " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";


            // The statement is prepared once and reused for every row; each loop pass sets all 21
            // parameters before addBatch adds that parameter set to the batch.
            PreparedStatement pstmt = connection.prepareStatement(INSERT_RECORD);
            DocumentHandler doc = new DocumentHandler();
            int i = 1;
            for (MonthlyDocument document : monthlyDocumentList) {
                pstmt.setInt(1, document.getMonthlyDocumentId());
                pstmt.setInt(2, document.getDocumentId());
                pstmt.setInt(3, document.getAffiliateId());
                pstmt.setInt(4, document.getDocumentMonth());
                pstmt.setInt(5, document.getDocumentYear());
                // Dates are bound as strings in yyyy-MM-dd HH:mm:ss form rather than as SQL date
                // types; a null date becomes the fixed text returned by convertToSqlDate.
                pstmt.setString(6, convertToSqlDate(document.getMonthlyCutOffDate()));
                // Unboxing a null Integer into setInt would throw NullPointerException, so a null
                // value is first mapped to 0.
                pstmt.setInt(7, document.getMonthlySubmittedBy() == null ? 0 : document.getMonthlySubmittedBy());
                pstmt.setString(8, convertToSqlDate(document.getMonthlySubmittedDate()));
                pstmt.setString(9, document.getMonthlySubmittedOntimeYesNo());
                pstmt.setString(10, convertToSqlDate(document.getMonthlyReviewdDate()));
                pstmt.setInt(11, document.getMonthlyReviewedBy() == null ? 0 : document.getMonthlyReviewedBy());
                pstmt.setString(12, document.getMonthlyReviewStatus());
                pstmt.setInt(13, document.getMonthlyComplianceStatus() == null ? 0 : document.getMonthlyComplianceStatus());


                // The folder is built from the monthly type constant, affiliate, year and month,
                // with null for the quarter. No separator is added between the returned folder and
                // the file name in this method.
                String dir = doc.getDirectoryFromStatus(SystemConstant.MONTHLY_DOC, document.getAffiliateId(), document.getDocumentYear(), null, document.getDocumentMonth(), SystemConstant.PATH);
                // An id missing from fileMap yields an empty name, so column 14 then holds only
                // the folder and column 15 is empty.
                String fileName = fileMap.containsKey(document.getMonthlyDocumentId()) ? fileMap.get(document.getMonthlyDocumentId()) : "";
                pstmt.setString(14, dir + fileName);
                pstmt.setString(15, fileName);
                pstmt.setString(16, document.getMonthlyUploadFileExtension());
                // metadata_value is written as an empty string for every monthly row, not taken
                // from the source object.
                pstmt.setString(17, "");
                pstmt.setString(18, document.getMonthlyDocumentComment());
                pstmt.setString(19, document.getMonthlyReplacedDocumentYesNo());
                pstmt.setInt(20, document.getMonthlyReplacedBy() == null ? 0 : document.getMonthlyReplacedBy());
                pstmt.setString(21, convertToSqlDate(document.getMonthlyReplacedDate()));

                pstmt.addBatch();
            }
            // executeLargeBatch sends all queued rows in one call and returns long update counts,
            // which are not read here. With an empty list nothing is queued and no rows are sent.
            pstmt.executeLargeBatch();

            // The commit is reached only after every queued row has executed; an exception in the
            // loop or the batch skips it.
            connection.commit();

        } catch (Exception e) {
            // The exception is rethrown unchanged. Because the connection is a try-with-resources
            // resource, it has already been closed when this catch block runs.
            throw e;
        }

    }

    /**
     * Writes quarterly_document_status rows. Column 1 (quarterly_id) gets getDocumentId and column
     * 2 (document_id) gets getDocumentNameId, and fileMap is also looked up by getDocumentId. The
     * quarter value goes into the document_month column.
     */
    public static void migrateQuarterlyData(List<QuarterlyDocument> documentList,Map<Integer,String> fileMap) throws Exception {
        try (Connection connection = DbUtil.getMySqlDatabaseConnection()) {
            connection.setAutoCommit(false);
            String INSERT_RECORD = "INSERT INTO quarterly_document_status(quarterly_id,document_id,affiliate_id,document_month,document_year,quarterly_cutoff_date,quarterly_submitted_by,quarterly_submitted_date,quarterly_submitted_ontime_yes_no,quarterly_reviewed_date,quarterly_reviewed_by,quarterly_review_status,quarterly_compliance_status,quarterly_upload_file,quarterly_upload_file_name,quarterly_upload_file_extension,metadata_value,quarterly_document_comment,quarterly_replaced_document_yes_no,quarterly_replaced_by,quarterly_replaced_date) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            PreparedStatement pstmt = connection.prepareStatement(INSERT_RECORD);
            DocumentHandler doc = new DocumentHandler();

            for (QuarterlyDocument document:documentList
            ) {
                pstmt.setInt(1, document.getDocumentId());
                pstmt.setInt(2, document.getDocumentNameId());
                pstmt.setInt(3, document.getAffiliateId());
                // A null quarter is stored as SQL NULL via setString(4, null), while the other
                // nullable Integer ids in this method are turned into 0.
                if(document.getQuarter() != null){
                    pstmt.setInt(4,document.getQuarter());
                }else {
                    pstmt.setString(4,null);
                }
                pstmt.setInt(5, document.getDocumentYear());
                pstmt.setString(6, convertToSqlDate(document.getQuarterlyCutOffDate()));
                pstmt.setInt(7, document.getQuarterlySubmittedBy() == null ? 0 : document.getQuarterlySubmittedBy());
                pstmt.setString(8, convertToSqlDate(document.getQuarterlySubmittedDate()));
                pstmt.setString(9, document.getQuarterlySubmittedOntimeYesNo());
                pstmt.setString(10, convertToSqlDate(document.getQuarterlyReviewedDate()));
                pstmt.setInt(11, document.getQuarterlyReviewdBy() == null ? 0 : document.getQuarterlyReviewdBy());
                pstmt.setString(12, document.getQuarterlyReviewStatus());
                pstmt.setInt(13, document.getQuarterlyComplianceStatus() == null ? 0 : document.getQuarterlyComplianceStatus());
                // Both quarter and month are passed along with the year, whereas the monthly
                // method passes null for the quarter.
                String dir = doc.getDirectoryFromStatus(SystemConstant.QUARTERLY_DOC, document.getAffiliateId(), document.getDocumentYear(), document.getQuarter(), document.getDocumentMonth(), SystemConstant.PATH);
                String fileName = fileMap.containsKey(document.getDocumentId()) ? fileMap.get(document.getDocumentId()) : "";
                pstmt.setString(14, dir + fileName);
                pstmt.setString(15, fileName);
                pstmt.setString(16, document.getQuarterlyUploadFileExtension());
                // metadata_value is an empty string for every quarterly row, as in the monthly
                // method.
                pstmt.setString(17, "");
                pstmt.setString(18, document.getQuarterlyDocumentComment());
                pstmt.setString(19, document.getQuarterlyReplacedDocumentYesNo());
                pstmt.setInt(20, document.getQuarterlyReplacedBy() == null ? 0 : document.getQuarterlyReplacedBy());
                pstmt.setString(21, convertToSqlDate(document.getQuarterlyReplacedDate()));

                pstmt.addBatch();
            }

            pstmt.executeLargeBatch();
            connection.commit();

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Writes yearly_document_status rows with 19 columns: no month, quarter or metadata_value.
     * Nullable Integer fields become SQL NULL instead of 0, and the file name is looked up by the
     * Long id narrowed to int.
     */
    static void migrateYearlyDocument(List<YearlyDocument> documents,Map<Integer,String> fileMap) throws Exception {
        try (Connection connection = DbUtil.getMySqlDatabaseConnection()) {
            connection.setAutoCommit(false);
            String INSERT_RECORD = "insert into yearly_document_status(yearly_d_id,document_id,affiliate_id,document_year,yearly_cutoff_date,\n" +
                    "yearly_submitted_by,yearly_submitted_date,yearly_submitted_ontime_yes_no,yearly_reviewed_date,\n" +
                    "yearly_reviewed_by,yearly_review_status,yearly_compliance_status,yearly_upload_file,yearly_upload_file_name,\n" +
                    "yearly_upload_file_extension,yearly_document_comment,yearly_replaced_document_yes_no,yearly_replaced_by,\n" +
                    "yearly_replaced_date) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            PreparedStatement pstmt = connection.prepareStatement(INSERT_RECORD);
            DocumentHandler doc = new DocumentHandler();

            for (YearlyDocument document: documents
            ) {
                // The yearly id is a Long and is bound with setLong.
                pstmt.setLong(1,document.getYearlyDId());
                pstmt.setInt(2,document.getDocumentId());
                pstmt.setInt(3,document.getAffiliateId());
                pstmt.setInt(4,document.getDocumentYear());
                pstmt.setString(5,convertToSqlDate(document.getYearlyCutOffDate()));
                // The null check keeps the boxed Integer from being unboxed, which would throw
                // NullPointerException; setString with null leaves the column NULL instead of
                // writing 0.
                if(document.getYearlySubmittedBy() != null){
                    pstmt.setInt(6,document.getYearlySubmittedBy());
                }else {
                    pstmt.setString(6,null);
                }
                pstmt.setString(7,convertToSqlDate(document.getYearlySubmittedDate()));
                pstmt.setString(8,document.getYearlySubmittedOnTimeYesNo());
                pstmt.setString(9,convertToSqlDate(document.getYearlyReviewDate()));
                if(document.getYearlyReviewedBy() != null){
                    pstmt.setInt(10,document.getYearlyReviewedBy());
                }else {
                    pstmt.setString(10,null);
                }
                pstmt.setString(11,document.getYearlyReviewStatus());
                if (document.getYearlyComplianceStatus() != null){
                    pstmt.setInt(12,document.getYearlyComplianceStatus());
                }else {
                    pstmt.setString(12,null);
                }
                // Only the yearly type constant, affiliate and year shape the folder; quarter and
                // month are null.
                String dir = doc.getDirectoryFromStatus(SystemConstant.YEARLY_DOC, document.getAffiliateId(), document.getDocumentYear(), null, null, SystemConstant.PATH);
                // fileMap has Integer keys and a Long never equals an Integer, so containsKey on
                // the raw Long would always be false; intValue makes the types match. Example: id
                // 42L becomes Integer 42 and finds the entry stored under 42.
                String fileName = fileMap.containsKey(document.getYearlyDId().intValue()) ? fileMap.get(document.getYearlyDId().intValue()) : "";
                pstmt.setString(13, dir + fileName);
                pstmt.setString(14,fileName);
                pstmt.setString(15,document.getYearlyUploadedFileExtension());
                pstmt.setString(16,document.getYearlyDocumentComment());
                pstmt.setString(17,document.getYearlyReplacedDocumentYesNo());
                if(document.getYearlyReplacedBy() != null){
                    pstmt.setInt(18,document.getYearlyReplacedBy());
                }else {
                    pstmt.setString(18,null);
                }
                pstmt.setString(19,convertToSqlDate(document.getYearlyReplacedDate()));

                pstmt.addBatch();

            }
            pstmt.executeLargeBatch();
            connection.commit();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Writes other_document_status rows with eight columns: id, a constant document type,
     * affiliate, submitter, submitted date and the three file columns. No review or replacement
     * data is copied.
     */
    static void migrateOtherDocument(List<OtherDocumentStatus> documents,Map<Integer,String> fileMap) throws Exception {

        try (Connection connection = DbUtil.getMySqlDatabaseConnection()) {
            connection.setAutoCommit(false);
            String INSERT_RECORD = "insert into other_document_status(id,document_type_id,affiliate_id,other_submitted_by,other_submitted_date,other_upload_file,other_upload_file_name,other_upload_file_extension) values(?,?,?,?,?,?,?,?)";
            PreparedStatement pstmt = connection.prepareStatement(INSERT_RECORD);
            DocumentHandler doc = new DocumentHandler();

            for (OtherDocumentStatus document : documents) {
                // getId is narrowed to int and then widened back to long by setLong, so the stored
                // value is the int form of the id.
                pstmt.setLong(1, document.getId().intValue());
                // Every row gets document type id 11, whatever the source record holds.
                pstmt.setInt(2, 11); // DocumentTypeId
                pstmt.setInt(3, document.getAffiliateId());

                pstmt.setInt(4, document.getOtherSubmittedBy());
                pstmt.setString(5, convertToSqlDate(document.getOtherSubmittedDate()));

                // Only the type constant and the affiliate reach getDirectoryFromStatus; year,
                // quarter and month are null.
                String dir = doc.getDirectoryFromStatus(SystemConstant.OTHER_DOC_STATUS, document.getAffiliateId(),
                        null, null, null, SystemConstant.PATH);

                String fileName = fileMap.containsKey(document.getId().intValue()) ? fileMap.get(document.getId().intValue()) : "";
                // When getDirectoryFromStatus returns null, the column gets an empty string
                // instead of the text "null" that string concatenation would produce.
                pstmt.setString(6, dir != null ? dir + fileName : "");
                pstmt.setString(7, fileName);
                pstmt.setString(8, document.getOtherUploadedFileExtension());


                pstmt.addBatch();

            }
            pstmt.executeLargeBatch();
            connection.commit();

        } catch (Exception e) {
            throw e;
        }


    }
    /**
     * Writes legal_document_status rows. The target columns carry quarterly_* names and are filled
     * from LegalDocumentStatus getters of the same names. fileMap is looked up by getLegalDId
     * narrowed to int.
     */
    static void migrateLegalDocument(List<LegalDocumentStatus> documents,Map<Integer,String> fileMap) throws Exception {
        try (Connection connection = DbUtil.getMySqlDatabaseConnection()) {
            connection.setAutoCommit(false);
            String INSERT_RECORD = "insert into legal_document_status(legal_d_id,document_id,affiliate_id,quarterly_submitted_by,quarterly_submitted_date,quarterly_submitted_ontime_yes_no,quarterly_reviewed_date,quarterly_review_status,quarterly_upload_file,quarterly_upload_file_name,quarterly_upload_file_extension,quarterly_document_comment) values(?,?,?,?,?,?,?,?,?,?,?,?)";
            DocumentHandler doc = new DocumentHandler();
            // dir is declared once outside the loop but reassigned on every pass, so no folder
            // value carries over from one row to the next.
            String dir = "";
            PreparedStatement pstmt = connection.prepareStatement(INSERT_RECORD);
            for (LegalDocumentStatus document : documents) {
                // The Long id is narrowed with intValue and then widened again by setLong, so the
                // stored value is the id's int form.
                pstmt.setLong(1, document.getLegalDId().intValue());
                pstmt.setInt(2, document.getDocumentId());
                pstmt.setInt(3, document.getAffiliateId());
                // A null submitter is written as SQL NULL rather than 0, which keeps setInt from
                // unboxing null.
                if (document.getQuarterlySubmittedBy() != null) {
                    pstmt.setInt(4, document.getQuarterlySubmittedBy());
                } else {
                    pstmt.setString(4, null);
                }
                pstmt.setString(5, convertToSqlDate(document.getQuarterlySubmittedDate()));
                pstmt.setString(6, document.getQuarterlySubmittedOntimeYesNo());
                pstmt.setString(7, convertToSqlDate(document.getQuarterlyReviewedDate()));

                pstmt.setString(8, document.getQuarterlyReviewStatus());
                // Only the legal type constant and the affiliate shape the folder; year, quarter
                // and month are null.
                dir = doc.getDirectoryFromStatus(SystemConstant.LEGAL_DOC_STATUS, document.getAffiliateId(), null, null, null, SystemConstant.PATH);
                String fileName = fileMap.containsKey(document.getLegalDId().intValue()) ? fileMap.get(document.getLegalDId().intValue()) : "";
                // The file name is trimmed before use in both the path and the name column, so a
                // map value of " report.pdf " is stored as "report.pdf". The monthly, quarterly,
                // yearly and other-document methods do not trim.
                pstmt.setString(9, dir != null ? dir + fileName.trim() : "");
                pstmt.setString(10, fileName.trim());
                pstmt.setString(11, document.getQuarterlyUploadFileExtension());
                pstmt.setString(12, document.getQuarterlyDocumentComment());
                pstmt.addBatch();
                // Prints the statement after each row is queued; what the printed text contains
                // depends on the JDBC driver's toString.
                System.out.println(pstmt);
            }
            pstmt.executeLargeBatch();
            connection.commit();
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Writes document_type rows from their id and name. setObject hands the id to the driver as
     * whatever object the getter returns, so a null id goes through without unboxing. This method
     * uses executeBatch, which returns int counts.
     */
    public static void migrateDocumentType(List<DocumentType> documentTypeList) throws Exception {
        try (Connection connection = DbUtil.getMySqlDatabaseConnection()) {
            PreparedStatement statement = connection.prepareStatement("INSERT INTO document_type(document_type_id,document_type) values(?,?)");
            // Auto-commit is turned off after preparing the statement but before any row is added,
            // so the whole batch still waits for the single commit.
            connection.setAutoCommit(false);
            for (DocumentType documentType:documentTypeList
                 ) {
                statement.setObject(1, documentType.getDocumentTypeId());
                statement.setString(2, documentType.getDocumentType());
                statement.addBatch();
            }
            // An empty list queues nothing, so the batch sends no rows and the commit has nothing
            // to apply.
            statement.executeBatch();
            connection.commit();
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Writes rows to documents with an INSERT that names no columns, so the twelve values must
     * match the table's own column order exactly.
     */
    public static void migrateDocuments(List<Documents> documentsList) throws Exception {
        try (Connection connection = DbUtil.getMySqlDatabaseConnection()) {
            connection.createStatement();
            connection.setAutoCommit(false);
            String INSERT_RECORD = "INSERT INTO documents values(?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement pstmt = connection.prepareStatement(INSERT_RECORD);
            for (Documents document:documentsList
            ) {
                pstmt.setInt(1,document.getDocumentId());
                pstmt.setInt(2,document.getDocumentTypeId());
                pstmt.setString(3,document.getDocumentName());
                pstmt.setString(4,document.getDocumentFileExtension());
                pstmt.setString(5,document.getPeriodicity());
                pstmt.setString(6,document.getActiveYesNo());
                pstmt.setString(7,document.getPerformanceYesNo());
                // getComplianceDeadlie is passed straight to setInt with no null check.
                pstmt.setInt(8,document.getComplianceDeadlie());
                // Columns 9 and 10 get a fixed empty string and 0 for every row, not values from
                // the source object.
                pstmt.setString(9,"");
                pstmt.setInt(10,0);
                pstmt.setString(11,document.getCreatedBy());
                // The created value goes through convertToSqlDate like every other date, so a null
                // becomes the fixed timestamp text.
                pstmt.setString(12,convertToSqlDate(document.getCreated()));
                pstmt.addBatch();
            }
            pstmt.executeBatch();
            connection.commit();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Writes performance_org_sndns_document_status rows with 17 columns. It has no review-status
     * column and no metadata. fileMap is looked up by getPerformanceOSID.
     */
    static void migratePerformanceOrgDocument(List<PerformanceOrgSndnsDocumentStatus> documents,Map<Integer,String> fileMap) throws Exception {
        try (Connection connection = DbUtil.getMySqlDatabaseConnection()) {
            connection.setAutoCommit(false);
            String INSERT_RECORD = "INSERT INTO performance_org_sndns_document_status(performance_o_s_id,document_id,affiliate_id,document_year,performance_org_doc_cutoff_date,performance_org_doc_submitted_by,performance_org_doc_submitted_date,performance_org_doc_submitted_ontime_yes_no,performance_org_doc_reviewed_date,performance_org_doc_reviewed_by,performance_org_doc_upload_file,performance_org_doc_upload_file_name,performance_org_doc_upload_file_extension,performance_org_doc_document_comment,performance_org_doc_replaced_document_yes_no,performance_org_doc_replaced_by,performance_org_doc_replaced_date) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            PreparedStatement pstmt = connection.prepareStatement(INSERT_RECORD);
            DocumentHandler doc = new DocumentHandler();
            String dir = "";
            for (PerformanceOrgSndnsDocumentStatus document:documents
            ) {

                pstmt.setInt(1,document.getPerformanceOSID());
                pstmt.setInt(2,document.getDocumentId());
                pstmt.setInt(3,document.getAffiliateId());
                // A null year is written as SQL NULL instead of being unboxed.
                if(document.getDocumentYear() != null) {
                    pstmt.setInt(4, document.getDocumentYear());
                }else {
                    pstmt.setString(4,null);
                }
                pstmt.setString(5, convertToSqlDate(document.getPerformanceOrgDocCutoffDate()));
                if(document.getPerformanceOrgDocSubmittedBy() !=null){
                    pstmt.setInt(6,document.getPerformanceOrgDocSubmittedBy());
                }else {
                    pstmt.setString(6,null);
                }
                pstmt.setString(7,convertToSqlDate(document.getPerformanceOrgDocSubmittedDate()));
                pstmt.setString(8,document.getPerformanceOrgDocSubmittedOntimeYesNo());
                pstmt.setString(9,convertToSqlDate(document.getPerformanceOrgDocReviewedDate()));
                if(document.getPerformanceOrgDocReviewedBy() != null){
                    pstmt.setInt(10,document.getPerformanceOrgDocReviewedBy());
                }else {
                    pstmt.setString(10,null);
                }
                // Passes the same arguments used by the vitality and impl mission methods, so
                // getDirectoryFromStatus gets the same input for all three kinds of performance
                // record of one affiliate.
                dir = doc.getDirectoryFromStatus(SystemConstant.PERFORMANCE_DOC, document.getAffiliateId(), null, null, null, SystemConstant.PATH);
                String fileName = fileMap.containsKey(document.getPerformanceOSID()) ? fileMap.get(document.getPerformanceOSID()) : "";
                // A null folder gives an empty path rather than "null" plus the name. The trimmed
                // name is used here and in column 12.
                pstmt.setString(11, dir != null ? dir + fileName.trim() : "");

                pstmt.setString(12,fileName.trim());
                pstmt.setString(13,document.getPerformanceOrgDocUploadFileExtension());
                pstmt.setString(14,document.getPerformanceOrgDocDocumentComment());
                pstmt.setString(15,document.getPerformanceOrgDocReplacedDocumentYesNo());
                // The replacing user is written only when present; otherwise the column is NULL.
                if(document.getPerformanceOrgDocReplacedBy() != null){
                    pstmt.setInt(16,document.getPerformanceOrgDocReplacedBy());
                }else {
                    pstmt.setString(16,null);
                }
                pstmt.setString(17,convertToSqlDate(document.getPerformanceOrgDocReplacedDate()));

                pstmt.addBatch();

            }
            // All rows go in one batch call, and the commit below runs only if it completes.
            pstmt.executeLargeBatch();


            connection.commit();
        } catch (Exception e) {
            throw e;
        }
    }
    /**
     * Writes performance_vitality_document_status rows with the same 17-column layout as the org
     * method. fileMap is looked up by getPerformanceVID.
     */
    static void migratePerformanceVitalityDocument(List<PerformanceVitalityDocumentStatus> documents,Map<Integer,String> fileMap) throws Exception {
        try (Connection connection = DbUtil.getMySqlDatabaseConnection()) {
            connection.setAutoCommit(false);
            String INSERT_RECORD = "INSERT INTO performance_vitality_document_status(performance_v_id,document_id,affiliate_id,document_year,performance_vitality_cutoff_date,performance_vitality_submitted_by,performance_vitality_submitted_date,performance_vitality_submitted_ontime_yes_no,performance_vitality_reviewed_date,performance_vitality_reviewed_by,performance_vitality_upload_file,performance_vitality_upload_file_name,performance_vitality_upload_file_extension,performance_vitality_document_comment,performance_vitality_replaced_document_yes_no,performance_vitality_replaced_by,performance_vitality_replaced_date) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement pstmt = connection.prepareStatement(INSERT_RECORD);
            DocumentHandler doc = new DocumentHandler();
            String dir = "";
            for (PerformanceVitalityDocumentStatus document:documents
            ) {

                pstmt.setInt(1,document.getPerformanceVID());
                pstmt.setInt(2,document.getDocumentId());
                pstmt.setInt(3,document.getAffiliateId());
                // A null year is stored as SQL NULL rather than 0.
                if(document.getDocumentYear() != null) {
                    pstmt.setInt(4, document.getDocumentYear());
                }else {
                    pstmt.setString(4,null);
                }
                pstmt.setString(5, convertToSqlDate(document.getPerformanceVitalityCutOffDate()));
                if(document.getPerformanceVitalitySubmittedBy() !=null){
                    pstmt.setInt(6,document.getPerformanceVitalitySubmittedBy());
                }else {
                    pstmt.setString(6,null);
                }
                pstmt.setString(7,convertToSqlDate(document.getPerformanceVitalitySubmittedDate()));
                // The on-time column is filled from getPerformanceVitalitySubmittedYesNo.
                pstmt.setString(8,document.getPerformanceVitalitySubmittedYesNo());
                pstmt.setString(9,convertToSqlDate(document.getPerformanceVitalityReviewedDate()));
                if(document.getPerformanceVitalityReviewedBy() != null){
                    pstmt.setInt(10,document.getPerformanceVitalityReviewedBy());
                }else {
                    pstmt.setString(10,null);
                }
                // Folder arguments match the org and impl mission methods: the PERFORMANCE_DOC
                // constant and the affiliate only.
                dir = doc.getDirectoryFromStatus(SystemConstant.PERFORMANCE_DOC, document.getAffiliateId(), null, null, null, SystemConstant.PATH);
                String fileName = fileMap.containsKey(document.getPerformanceVID()) ? fileMap.get(document.getPerformanceVID()) : "";
                // A null folder gives an empty string; otherwise the trimmed name is appended with
                // no separator added here.
                pstmt.setString(11, dir != null ? dir + fileName.trim() : "");

                pstmt.setString(12,fileName.trim());
                pstmt.setString(13,document.getPerformanceVitalityUploadFileExtension());
                pstmt.setString(14,document.getPerformanceVitalityDocumentComment());
                pstmt.setString(15,document.getPerformanceVitalityReplacedDocumentYesNo());
                // The null check avoids unboxing a missing replacing user; such rows store NULL.
                if(document.getPerformanceVitalityReplacedBy() != null){
                    pstmt.setInt(16,document.getPerformanceVitalityReplacedBy());
                }else {
                    pstmt.setString(16,null);
                }
                pstmt.setString(17,convertToSqlDate(document.getPerformanceVitalityReplacedDate()));

                pstmt.addBatch();

            }
            // The batch is sent once after the loop, and the commit follows only if it completes.
            pstmt.executeLargeBatch();


            connection.commit();
        } catch (Exception e) {
            throw e;
        }
    }
    /**
     * Writes performance_impli_mission_document_status rows with the same 17-column layout as the
     * other performance methods. fileMap is looked up by getPerformanceIMID.
     */
    static void migratePerformanceImplMissionDocument(List<PerformanceImpliMissionDocumentStatus> documents,Map<Integer,String> fileMap) throws Exception {
        try (Connection connection = DbUtil.getMySqlDatabaseConnection()) {
            connection.setAutoCommit(false);
            String INSERT_RECORD = "INSERT INTO performance_impli_mission_document_status(performance_i_m_id,document_id,affiliate_id,document_year,performance_im_mi_cutoff_date,performance_im_mi_submitted_by,performance_im_mi_submitted_date,performance_im_mi_submitted_ontime_yes_no,performance_im_mi_reviewed_date,performance_im_mi_reviewed_by,performance_im_mi_upload_file,performance_im_mi_upload_file_name,performance_im_mi_upload_file_extension,performance_im_mi_document_comment,performance_im_mi_replaced_document_yes_no,performance_im_mi_replaced_by,performance_im_mi_replaced_date) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement pstmt = connection.prepareStatement(INSERT_RECORD);
            DocumentHandler doc = new DocumentHandler();
            String dir = "";
            for (PerformanceImpliMissionDocumentStatus document:documents
            ) {
                pstmt.setInt(1,document.getPerformanceIMID());
                pstmt.setInt(2,document.getDocumentId());
                pstmt.setInt(3,document.getAffiliateId());
                // A null year becomes SQL NULL instead of being unboxed.
                if(document.getDocumentYear() != null) {
                    pstmt.setInt(4, document.getDocumentYear());
                }else {
                    pstmt.setString(4,null);
                }
                pstmt.setString(5, convertToSqlDate(document.getPerformanceImpliMissionCutOffDate()));
                if(document.getPerformanceImpliMissionSubmittedBy() !=null){
                    pstmt.setInt(6,document.getPerformanceImpliMissionSubmittedBy());
                }else {
                    pstmt.setString(6,null);
                }
                pstmt.setString(7,convertToSqlDate(document.getPerformanceImpliMissionSubmittedDate()));
                pstmt.setString(8,document.getPerformanceImpliMissionSubmittedOntimeYesNo());
                // The reviewed date comes from getPerformanceImpliMissionRevewedDate and passes
                // through convertToSqlDate.
                pstmt.setString(9,convertToSqlDate(document.getPerformanceImpliMissionRevewedDate()));
                if(document.getPerformanceImpliMissionReviewdBy() != null){
                    pstmt.setInt(10,document.getPerformanceImpliMissionReviewdBy());
                }else {
                    pstmt.setString(10,null);
                }
                // Uses the shared PERFORMANCE_DOC constant and the affiliate; year, quarter and
                // month are null.
                dir = doc.getDirectoryFromStatus(SystemConstant.PERFORMANCE_DOC, document.getAffiliateId(), null, null, null, SystemConstant.PATH);
                String fileName = fileMap.containsKey(document.getPerformanceIMID()) ? fileMap.get(document.getPerformanceIMID()) : "";
                // A null folder becomes an empty string; otherwise the trimmed file name is
                // appended.
                pstmt.setString(11, dir != null ? dir + fileName.trim() : "");

                pstmt.setString(12,fileName.trim());
                // The extension is copied as returned, with no trimming or null handling.
                pstmt.setString(13,document.getPerformanceImpliMissionFileExtension());
                pstmt.setString(14,document.getPerformanceImpliMissionDocumentComment());
                pstmt.setString(15,document.getPerformanceImpliMissionReplacedDocumentYesNo());
                if(document.getPerformanceImpliMissionReplacedBy() != null){
                    pstmt.setInt(16,document.getPerformanceImpliMissionReplacedBy());
                }else {
                    pstmt.setString(16,null);
                }
                pstmt.setString(17,convertToSqlDate(document.getPerformanceImpliMissionReplacedDate()));
                pstmt.addBatch();
            }
            // The single batch call sends every queued row before the commit.
            pstmt.executeLargeBatch();
            connection.commit();
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Writes performance_other_document_status rows with the 17-column performance layout. It
     * builds folders from PERFORMANCE_OTHER_DOC instead of PERFORMANCE_DOC. fileMap is looked up
     * by getPerformanceOTID.
     */
    static void migratePerformanceOtherDocument(List<PerformanceOtherDocument> documents,Map<Integer,String> fileMap) throws Exception {
        try (Connection connection = DbUtil.getMySqlDatabaseConnection()) {
            connection.setAutoCommit(false);
            String INSERT_RECORD = "INSERT INTO performance_other_document_status(performance_o_id,document_id,affiliate_id,document_year,performance_other_cutoff_date,performance_other_submitted_by,performance_other_submitted_date,performance_other_submitted_ontime_yes_no,performance_other_reviewed_date,performance_other_reviewed_by,performance_other_upload_file,performance_other_upload_file_name,performance_other_upload_file_extension,performance_other_document_comment,performance_other_replaced_document_yes_no,performance_other_replaced_by,performance_other_replaced_date) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement pstmt = connection.prepareStatement(INSERT_RECORD);
            DocumentHandler doc = new DocumentHandler();
            String dir = "";
            for (PerformanceOtherDocument document:documents
            ) {
                pstmt.setInt(1,document.getPerformanceOTID());
                pstmt.setInt(2,document.getDocumentId());
                pstmt.setInt(3,document.getAffiliateId());
                // A null year is written as SQL NULL.
                if(document.getDocumentYear() != null) {
                    pstmt.setInt(4, document.getDocumentYear());
                }else {
                    pstmt.setString(4,null);
                }
                pstmt.setString(5, convertToSqlDate(document.getPerformanceOtherCutOffDate()));
                if(document.getPerformanceOtherSubmittedBy() !=null){
                    pstmt.setInt(6,document.getPerformanceOtherSubmittedBy());
                }else {
                    pstmt.setString(6,null);
                }
                pstmt.setString(7,convertToSqlDate(document.getPerformanceOtherSubmittedDate()));
                // The on-time column is filled from getPerformanceOtherOntimeYesNo.
                pstmt.setString(8,document.getPerformanceOtherOntimeYesNo());
                pstmt.setString(9,convertToSqlDate(document.getPerformanceOtherReviewedDate()));
                if(document.getPerformanceOtherReviewdBy() != null){
                    pstmt.setInt(10,document.getPerformanceOtherReviewdBy());
                }else {
                    pstmt.setString(10,null);
                }
                // Only this performance method passes PERFORMANCE_OTHER_DOC; the org, vitality and
                // impl mission methods pass PERFORMANCE_DOC.
                dir = doc.getDirectoryFromStatus(SystemConstant.PERFORMANCE_OTHER_DOC, document.getAffiliateId(), null, null, null, SystemConstant.PATH);
                String fileName = fileMap.containsKey(document.getPerformanceOTID()) ? fileMap.get(document.getPerformanceOTID()) : "";
                // A null folder gives an empty path, and the trimmed name is used in both columns
                // 11 and 12.
                pstmt.setString(11, dir != null ? dir + fileName.trim() : "");

                pstmt.setString(12,fileName.trim());
                pstmt.setString(13,document.getPerformanceOtherUploadedFileExtension());
                // The comment comes from getPerformanceOtherOtherDocumentComment.
                pstmt.setString(14,document.getPerformanceOtherOtherDocumentComment());
                pstmt.setString(15,document.getPerformanceOtherReplacedDocumentYesNo());
                if(document.getPerformanceOtherReplacedBy() != null){
                    pstmt.setInt(16,document.getPerformanceOtherReplacedBy());
                }else {
                    pstmt.setString(16,null);
                }
                pstmt.setString(17,convertToSqlDate(document.getPerformanceOtherReplacedDate()));
                pstmt.addBatch();
            }
            // All queued rows are sent in one call, and commit runs only after it returns.
            pstmt.executeLargeBatch();
            connection.commit();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Turns a Date into the text bound to each date column. The pattern uses 24-hour HH, so two in
     * the afternoon becomes "14", and zero-padded fields, so month 3 becomes "03". Formatting uses
     * the JVM's default time zone. A new SimpleDateFormat is made on each call because that class
     * keeps mutable state and is not safe to share between threads.
     */
    private static String convertToSqlDate(Date date) {
        if(date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.format(date);
        }

        // Null dates map to this fixed all-zero timestamp text. Whether the server stores it or
        // rejects it depends on the MySQL SQL mode settings.
        return "0000-00-00 00:00:00";
    }


}
