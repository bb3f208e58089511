/*
 * Process-wide settings held in static fields and shared by every caller without synchronization.
 * Fields without an initializer start as null, or 0 for int, until some caller assigns them.
 */
package wawo.entity.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class Config {

    /**
     * Unlike warn, info and the other debug flags, debug is not final, so it can be switched at
     * run time. The final flags are compile-time constants.
     */
    public static boolean debug = true;
    public static final boolean warn = false;
    public static final boolean info = false;

    public static final boolean debugParam = true;
    public static final boolean debugSql = true;
    public static final boolean debugEntity = true;
    public static final boolean debugSchema = true;

    public static final String sysPU = "wawoEntityCorePU";
    public static String encoding;
    public static String dbVendor;
    public static int listRecords = 15;
    public static int lookupRecordsMaxFetch = 600;
    public static int defaultLookupFieldPosition = 1;
    public static Locale systemLocale;
    public static String systemLanguage;
    public static String systemCounty;
    public static String systemCountryVariant;
    public static String inputDatePattern;
    public static String inputDateTimePattern;
    public static String inputTimePattern;
    public static Integer fileUploadMaxSize = 500;
    public static String filePathMaxChar = "1000";
    public static int recordsToSwitchLayoutColumn;
    public static List<String> imageFiles = new ArrayList();
    public static List<String> prefixTableToReplace = new ArrayList();
    public static List<String> suffixTableToReplace = new ArrayList();

    public static int manyToManyMaxFieldSize = 3;
    public static String defaultValueField = "";
    public static int defaultValueIdentifier = 1;
    public static int spaceIdentifier = 1;
    public static String imageUploadFolder = "images";
    public static String defaultPageUrl = "/theme1/main.xhtml";
    public static String blankPageUrl = "/theme1/blank.xhtml";
    
    /**
     * This is the only setter; every other non-final field is assigned directly.
     */
    public static void setDbVendor(String dbVendor) {
        Config.dbVendor = dbVendor;
    }

}
