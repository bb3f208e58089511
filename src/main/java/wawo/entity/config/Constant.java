/*
 * Holds shared named values: a no-limit sentinel, foreign-key delete actions, and classpath paths
 * of per-database model property files. It also holds 1/0 codes for column attributes.
 */
package wawo.entity.config;

public abstract class Constant {

    /**
     * The value is negative, so it cannot be confused with a real limit of zero or more.
     */
    public static final int UNLIMITED = -1;
    public static final String ONDEL_CASCADE = "cascade";
    public static final String ONDEL_RESTRICT = "restrict";
    public static final String ONDEL_SETNULL = "setnull";
    public static final String MODEL_ORACLE = "/wawo/model/oracle.properties";
    public static final String MODEL_MYSQL = "/wawo/model/mysql.properties";
    public static final String MODEL_POSTGRES = "/wawo/model/postgres.properties";
    public static final String MODEL_MICROSOFT_SQL_SERVER = "/wawo/model/mssql.properties";
    public static final String MODEL_DERBY = "/wawo/model/derby.properties";

    /**
     * Flags are kept as int 1 and 0 rather than boolean. The required, primary key, unique and
     * index pairs all use the same two codes.
     */
    public static final int IS_REQUIRED_TRUE = 1;
    public static final int IS_REQUIRED_FALSE = 0;

    public static final int IS_PRIMARY_KEY_TRUE = 1;
    public static final int IS_PRIMARY_KEY_FALSE = 0;

    public static final int IS_UNIQUE_TRUE = 1;
    public static final int IS_UNIQUE_FALSE = 0;

    public static final int IS_INDEX_TRUE = 1;
    public static final int IS_INDEX_FALSE = 0;

}
