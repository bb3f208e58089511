/*
 * Opens connections through DriverManager with the URL, login and password in a DbInfo, after
 * loading the driver class chosen from that URL; the vendor is also derived from the URL.
 */
package wawo.entity.db.system;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DbConnectorJdbc extends DbConnectorBase {

	private DbInfo dbInfo = null;

	/**
	 * Leaves dbInfo null, so initDbInfo must run before getConnection or getDbVendor.
	 */
	public DbConnectorJdbc() {

	}

	public DbConnectorJdbc(DbInfo dbInfo) {
		initDbInfo(dbInfo);
	}

	public DbInfo getDbInfo() {
		return dbInfo;
	}

	public void initDbInfo(DbInfo dbInfo) {
		this.dbInfo = dbInfo;

		String driver = null;
		try {
			// An empty or unrecognised URL throws NoSuchFieldError here, which the catch below
			// does not handle.
			driver = DbInfoUtil.getDriver(dbInfo);
			Class.forName(driver);
		} catch (ClassNotFoundException t) {
			throw new DbException("Unable to load driver class, Class not found " + driver + "\n" + " dburl=" + dbInfo.getDbUrl(),
					t);
		}
	}

	@Override
	public Connection getConnection() throws DbException {

		try {
			if (con == null || con.isClosed()) {
				con = DriverManager.getConnection(dbInfo.getDbUrl(), dbInfo.getLogin(), dbInfo.getPassword());
			}
		} catch (SQLException ex) {
			throw new DbException(ex);
		}
		return con;
	}

	@Override
	public String getDbVendor() {
		return DbInfoUtil.getDbVendor(this.dbInfo);
	}

}
