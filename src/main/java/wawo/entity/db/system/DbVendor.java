/*
 * Lists the database kinds; other classes use the constant names, such as "POSTGRES", as vendor
 * strings and compare them ignoring case.
 */
package wawo.entity.db.system;

import java.io.Serializable;

public enum DbVendor implements Serializable {
	FILE("file"), ORACLE("oracle"), POSTGRES("postgres"), MYSQL("mysql"), MARIADB("mariadb"),
	MICROSOFT_SQL_SERVER("microsoft_sql_server"), DERBY("derby"), ANY_DATABASE("any_database");

	private String db = null;

	DbVendor(String database) {
		db = database;
	}
}
