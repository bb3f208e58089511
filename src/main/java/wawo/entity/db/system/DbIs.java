/*
 * Checks a vendor string against DbVendor constant names, ignoring case; "postgres" and "POSTGRES"
 * both match POSTGRES, and a null vendor matches none.
 */
package wawo.entity.db.system;

public class DbIs {

	public static boolean MYSQL(String dbVendor) {
		return DbVendor.MYSQL.name().equalsIgnoreCase(dbVendor);
	}

	public static boolean POSTGRES(String dbVendor) {
		return DbVendor.POSTGRES.name().equalsIgnoreCase(dbVendor);
	}

	public static boolean ORACLE(String dbVendor) {
		return DbVendor.ORACLE.name().equalsIgnoreCase(dbVendor);
	}

	public static boolean SQLSERVER(String dbVendor) {
		return DbVendor.MICROSOFT_SQL_SERVER.name().equalsIgnoreCase(dbVendor);
	}

	public static boolean DERBY(String dbVendor) {
		return DbVendor.DERBY.name().equalsIgnoreCase(dbVendor);
	}
}
