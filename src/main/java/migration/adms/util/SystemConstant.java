/*
 * Holds fixed connection settings and document-type labels for a migration, plus helpers that map
 * a month or quarter number to a short code. config reads config.properties from the working
 * directory anew on every call, so it costs a file read each time but picks up edits at once.
 */
package migration.adms.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public abstract class SystemConstant {

    public static final String dbURL = "jdbc:sqlserver://203.0.113.58:1433;databaseName=SampleDb;user=sample_user;password=CHANGE_ME;";
    public static final String userName = "sample_user";
    public static final String password = "CHANGE_ME";
    public static final String MYSQL_URL = "jdbc:mysql://localhost:3306/sample_db_prod1?useUnicode=true&useJDBCCompliantTimezoneShift=true&useLegacyDatetimeCode=false&serverTimezone=UTC";
    public static final String MYSQL_USERNAME = "adms_user";
    public static final String MYSQL_PASSWORD = "CHANGE_ME";

    public static final String YEARLY_DOC = "YEARLY DOCUMENT";
    public static final String QUARTERLY_DOC = "QUARTERLY DOCUMENT";
    public static final String MONTHLY_DOC = "MONTHLY DOCUMENT";
    public static final String PERFORMANCE_DOC = "PERFORMANCE DOCUMENT";
    public static final String PERFORMANCE_OTHER_DOC = "PERFORMANCE OTHER DOCUMENT";

    public static final String PATH = "uploads/Documents/";

    public static final String OTHER_DOC_STATUS = "OTHER DOCUMENT STATUS";
    public static final String LEGAL_DOC_STATUS = "LEGAL DOCUMENT STATUS";

    /**
     * monthId is 1-based: 1 gives "JAN" and 12 gives "DEC". Zero or 13 throws
     * ArrayIndexOutOfBoundsException, and null throws NullPointerException when it is unboxed.
     */
    public static String monthCode(Integer monthId) {
        String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        return months[monthId - 1];

    }

    /**
     * Uses the same 1-based rule, so 3 gives "Q3". Values outside 1 to 4 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String quarterlyCode(Integer quarterId) {
        String[] quarters = {"Q1", "Q2", "Q3", "Q4"};
        return quarters[quarterId - 1];

    }

    /**
     * The value of key in config.properties in the working directory, or defaultValue when the
     * file or the key is missing. The database constants above are the defaults.
     */
    public static String config(String key, String defaultValue) {
        Properties prop = new Properties();
        try (InputStream input = new FileInputStream(System.getProperty("user.dir") + "/config.properties")) {
            prop.load(input);
        } catch (IOException ex) {
            // Returning here skips the key lookup entirely, so a missing or unreadable file
            // behaves like a missing key.
            return defaultValue;
        }
        return prop.getProperty(key, defaultValue);
    }
}
