/*
 * Derives the vendor name and the JDBC driver class from a connection URL by substring tests on
 * its lowercased form, where the first test that matches wins.
 */
package wawo.entity.db.system;

public final class DbInfoUtil {

	public static final String getDbVendor(DbInfo dbInfo) {
		String dbUrl = dbInfo.getDbUrl().toLowerCase();

		if (dbUrl.contains("postgres")) {
			return DbVendor.POSTGRES.name();
		} else if (dbUrl.contains("oracle")) {
			return DbVendor.ORACLE.name();
		} else if (dbUrl.contains("mysql")) {
			return DbVendor.MYSQL.name();
		} else if (dbUrl.contains("mariadb")) {
			return DbVendor.MARIADB.name();
		} else if (dbUrl.contains("sqlserver")) {
			return DbVendor.MICROSOFT_SQL_SERVER.name();
		} else if (dbUrl.contains("derby")) {
			return DbVendor.DERBY.name();
		}
		return DbVendor.ANY_DATABASE.name();
	}

	public static final String getDriver(DbInfo dbInfo) {
		String dbUrl = dbInfo.getDbUrl().toLowerCase();

		// A blank URL and an unknown URL both fail with NoSuchFieldError, which is an Error rather
		// than an exception.
		if (dbUrl.trim().length() <= 0) {
			throw new NoSuchFieldError("dburl is null or empty");
		}

		if (dbUrl.contains("postgresql")) {
			return "org.postgresql.Driver";
		} else if (dbUrl.contains("mysql")) {
			return "com.mysql.jdbc.Driver";
		} else if (dbUrl.contains("mariadb")) {
			return "org.mariadb.jdbc.Driver";
		} else if (dbUrl.contains("oracle")) {
			return "oracle.jdbc.OracleDriver";
		} else if (dbUrl.contains("jtds")) {
			return "net.sourceforge.jtds.jdbc.Driver";
		} else if (dbUrl.contains("sqlserver")) {
			return "com.microsoft.sqlserver.jdbc.SQLServerDriver";
		} else if (dbUrl.startsWith("jdbc:derby://")) {
			return "org.apache.derby.jdbc.ClientDriver";
		} else if (dbUrl.startsWith("jdbc:derby:")) {
			return "org.apache.derby.jdbc.EmbeddedDriver";
		} else {
			throw new NoSuchFieldError("Not implemented driver for dburl " + dbUrl);
		}

	}

}
