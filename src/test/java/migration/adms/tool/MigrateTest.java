/*
 * Runs the whole migration once before any test: fresh source and target MySQL-protocol databases
 * are loaded from a stub script and the target schema, a config.properties naming them and a files
 * folder is written to a temp directory, user.dir is pointed there and Migrate.main is called. The
 * tests then read target tables through rows and assertFiles and compare the files written under
 * root/files with expected contents. The static root, source and target fields are shared by every
 * test, and user.dir is put back after all of them.
 */
package migration.adms.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wawo.TestDb;
import wawo.entity.db.system.DbInfo;

/**
 * Runs the migration program against the source stand-in and checks the target and the files.
 */
class MigrateTest {

    /**
     * Temp folder holding config.properties and, under files/, every document the migration
     * writes.
     */
    static Path root;
    static String userDir;
    static DbInfo source;
    static DbInfo target;

    @BeforeAll
    static void migrate() throws Exception {
        source = TestDb.freshMysql("adms_it_source");
        target = TestDb.freshMysql("adms_it_target");
        TestDb.load(source, "stubs/adms-source.sql");
        TestDb.load(target, "src/main/resources/migration/adms/schema.sql");
        root = Files.createTempDirectory("adms");
        // fileToWrite ends with a slash and points into root/files; the source keys (dbURL,
        // userName, password) and the target keys (MYSQL_URL, MYSQL_USERNAME, MYSQL_PASSWORD) use
        // the same login that TestDb connects with.
        Files.writeString(root.resolve("config.properties"), "fileToWrite=" + root + "/files/\n"
                + "dbURL=" + source.getDbUrl() + "\nuserName=adms\npassword=adms\n"
                + "MYSQL_URL=" + target.getDbUrl() + "\nMYSQL_USERNAME=adms\nMYSQL_PASSWORD=adms\n");
        userDir = System.getProperty("user.dir");
        // user.dir points at root from here until restore runs after all tests; the old value is
        // kept in userDir.
        System.setProperty("user.dir", root.toString());
        Migrate.main(new String[0]);
    }

    @AfterAll
    static void restore() {
        System.setProperty("user.dir", userDir);
    }

    /**
     * Reads every row of a query on the target into one string per row, columns joined with |; a
     * SQL NULL appears as the text null, so a row (1, admin, NULL) reads 1|admin|null. Each call
     * opens and closes its own connection.
     */
    static List<String> rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection con = DriverManager.getConnection(target.getDbUrl(), "adms", "adms");
                Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /**
     * Each row's upload path names a written file under fileToWrite that holds the source bytes.
     */
    static void assertFiles(String table, String id, String file, String name, String... contents) throws Exception {
        // Rows are read ordered by the id column and must match contents one for one, so the row
        // count is checked before any file.
        List<String> rows = rows("select " + file + "," + name + " from " + table + " order by " + id);
        assertEquals(contents.length, rows.size());
        for (int i = 0; i < contents.length; i++) {
            String[] row = rows.get(i).split("\\|");
            // A path such as uploads/Documents/legal/7/a.txt with name a.txt passes: the prefix is
            // fixed and the last segment must equal the stored file name.
            assertTrue(row[0].startsWith("uploads/Documents/") && row[0].endsWith("/" + row[1]), row[0]);
            // Dropping the uploads/Documents/ prefix maps the stored path onto root/files, where
            // fileToWrite put the file.
            Path written = root.resolve("files").resolve(row[0].substring("uploads/Documents/".length()));
            assertEquals(contents[i], Files.readString(written));
        }
    }

    @Test
    void referenceData() throws Exception {
        assertEquals(List.of("1|North State", "2|South State"), rows("select state_id, state_name from state order by state_id"));
        assertEquals(List.of("7|Affiliate Seven|2", "8|Affiliate Eight|1"), rows("select * from affiliate order by affiliate_id"));
        assertEquals(List.of("1|North", "2|South"), rows("select * from region order by region_id"));
        assertEquals(List.of("1|Active", "2|Inactive"), rows("select * from status_flag order by status_flag_id"));
        assertEquals(List.of("1|Admin", "2|Affiliate"), rows("select * from roles order by role_id"));
        assertEquals(List.of("1|7|2021|1|Compliant", "2|8|2022|12|Pending"), rows("select * from affiliate_compliance_status_monthly order by id"));
        assertEquals(List.of("1|7|2021|1|Compliant", "2|8|2022|4|Pending"), rows("select * from affiliate_compliance_status_quarterly order by id"));
        assertEquals(List.of("1|7|2021|Compliant", "2|8|2022|Pending"), rows("select * from affiliate_compliance_status_yearly order by id"));
        assertEquals(List.of("1|Submitted", "2|Reviewed"), rows("select * from current_status order by current_status_id"));
        assertEquals(List.of("1|2021-2022", "2|2022-2023"), rows("select * from financial_year order by financial_year_id"));
        // The admin user has no affiliate, which rows shows as null.
        assertEquals(List.of("1|admin|admin@company.example|1|null", "2|seven|seven@company.example|2|7"), rows("select * from users order by user_id"));
    }

    @Test
    void documentTypesAndDocuments() throws Exception {
        assertEquals(List.of("1|Compliance", "2|Performance"), rows("select * from document_type order by document_type_id"));
        // The empty field between 30 and 0 is an empty string rather than NULL, and the second
        // document keeps a zero date.
        assertEquals(List.of("1|1|Monthly report|pdf|Monthly|Y|Y|10||0|createdBy 1|2021-01-01 00:00:00",
                "2|2|Annual report|xlsx|Yearly|Y|Y|30||0|createdBy 2|0000-00-00 00:00:00"), rows("select * from documents order by document_id"));
    }

    @Test
    void periodicDocumentsOfEveryYear() throws Exception {
        // substring_index with 6 keeps uploads/Documents/MonthlyDocument/affiliate/year/month and
        // drops the file name; the trailing / is added back for the comparison, and the list
        // covers both 2021 and 2022.
        assertEquals(List.of("uploads/Documents/MonthlyDocument/7/2021/JAN/", "uploads/Documents/MonthlyDocument/8/2021/DEC/",
                "uploads/Documents/MonthlyDocument/7/2022/JUN/", "uploads/Documents/MonthlyDocument/8/2022/FEB/"),
                rows("select substring_index(monthly_upload_file, '/', 6) from monthly_document_status order by monthly_document_id")
                        .stream().map(p -> p + "/").toList());
        // Leaving out row 3, which has no file, makes index 2 the 8/2022/FEB row; substring(18)
        // drops the 18 characters of uploads/Documents/.
        List<String> monthly = rows("select monthly_upload_file from monthly_document_status where monthly_document_id <> 3 order by monthly_document_id");
        assertEquals("monthly 2022-02 of 8", Files.readString(root.resolve("files").resolve(monthly.get(2).substring(18))));
        assertFiles("quarterly_document_status", "quarterly_id", "quarterly_upload_file", "quarterly_upload_file_name",
                "quarterly 2021-Q1 of 7", "quarterly 2022-Q4 of 8");
        // Quarter 4 of 2022 for affiliate 8 must land in a Q4 folder.
        assertTrue(rows("select quarterly_upload_file from quarterly_document_status").get(1).contains("/8/2022/Q4/"));
        assertFiles("yearly_document_status", "yearly_d_id", "yearly_upload_file", "yearly_upload_file_name",
                "yearly 2021 of 7", "yearly 2022 of 8");
    }

    @Test
    void otherAndLegalDocuments() throws Exception {
        assertFiles("other_document_status", "id", "other_upload_file", "other_upload_file_name", "other of 7", "other of 8");
        // Every migrated other document is stored with document type 11.
        assertEquals(List.of("11", "11"), rows("select document_type_id from other_document_status"));
        // Legal rows reuse quarterly-named columns for their file path and name.
        assertFiles("legal_document_status", "legal_d_id", "quarterly_upload_file", "quarterly_upload_file_name", "legal of 7", "legal of 8");
        assertTrue(rows("select quarterly_upload_file from legal_document_status").get(0).startsWith("uploads/Documents/legal/7/"));
    }

    @Test
    void performanceDocuments() throws Exception {
        assertFiles("performance_org_sndns_document_status", "performance_o_s_id", "performance_org_doc_upload_file",
                "performance_org_doc_upload_file_name", "orgsndns of 7", "orgsndns of 8");
        assertFiles("performance_vitality_document_status", "performance_v_id", "performance_vitality_upload_file",
                "performance_vitality_upload_file_name", "vitality of 7", "vitality of 8");
        assertFiles("performance_impli_mission_document_status", "performance_i_m_id", "performance_im_mi_upload_file",
                "performance_im_mi_upload_file_name", "implimission of 7", "implimission of 8");
        assertFiles("performance_other_document_status", "performance_o_id", "performance_other_upload_file",
                "performance_other_upload_file_name", "other of 7", "other of 8");
        assertTrue(rows("select performance_other_upload_file from performance_other_document_status").get(0)
                .startsWith("uploads/Documents/performance_other/7/"));
        // The second vitality row keeps a NULL year, read back as null.
        assertEquals(List.of("2021", "null"), rows("select document_year from performance_vitality_document_status order by performance_v_id"));
    }

    /**
     * Monthly rows write 0 for a missing user, yearly rows NULL; a document without content gets
     * no file, so its row holds the folder alone and an empty name.
     */
    @Test
    void missingValuesAndFiles() throws Exception {
        // Row 3 has no content: submitted-by is 0, the path stops at the month folder and the file
        // name is empty.
        assertEquals(List.of("0|uploads/Documents/MonthlyDocument/7/2022/JUN/|"),
                rows("select monthly_submitted_by, monthly_upload_file, monthly_upload_file_name from monthly_document_status where monthly_document_id = 3"));
        // The JUN folder still exists but is empty; list() would return null and fail here if the
        // folder had not been made.
        assertFalse(new File(root + "/files/MonthlyDocument/7/2022/JUN").list().length > 0);
        // The second yearly row keeps NULL for both users instead of 0.
        assertEquals(List.of("1|1", "null|null"), rows("select yearly_submitted_by, yearly_reviewed_by from yearly_document_status order by yearly_d_id"));
    }

    /**
     * A file name that resolves outside its folder is not written and not reported.
     */
    @Test
    void refusesPathOutsideFolder() throws Exception {
        try (Connection con = DriverManager.getConnection(source.getDbUrl(), "adms", "adms"); Statement st = con.createStatement()) {
            // This row is added to the source after the migration ran, so only the direct call
            // below sees it; its file name climbs out of the target folder with ../ segments.
            st.execute("insert into OtherDocumentStatus values (3, 7, 'escape', 1, null, 'txt/../../../../escaped')");
        }
        // A new handler re-reads other documents from the source named in the run's config and
        // returns a map keyed by document id.
        Map<Integer, String> files = new DocumentHandler().otherDocsToDirectory();
        // Keys come back in order 1, 2 and leave out id 3.
        assertEquals(List.of(1, 2), new ArrayList<>(files.keySet()));
        assertFalse(Files.exists(root.resolve("escaped")));
        assertNull(files.get(3));
    }
}
