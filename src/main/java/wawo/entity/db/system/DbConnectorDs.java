/*
 * Gets connections from a DataSource looked up by JNDI name when the connector is built. A lookup
 * failure of any kind surfaces as DbException, and the vendor string is kept exactly as given.
 */
package wawo.entity.db.system;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class DbConnectorDs extends DbConnectorBase {

	private DataSource sqlDataSource = null;
	private String dbVendor;

	public DbConnectorDs(String dataSourceName, String dbVendor) {
		this.dbVendor = dbVendor;
		if (dataSourceName == null) {
			throw new DbException("Data source name cannot be null");
		}
		try {
			Context ctx = new InitialContext();
			sqlDataSource = (DataSource) ctx.lookup(dataSourceName);
		} catch (Throwable ex) {
			throw new DbException(ex);
		}
	}

	@Override
	public Connection getConnection() {
		try {
			// Keeps reusing con while it is open; once it is null or closed, a new one is taken
			// from the DataSource.
			if (con == null || con.isClosed()) {
				con = sqlDataSource.getConnection();
			}
			return con;
		} catch (SQLException ex) {
			throw new DbException(ex);
		}
	}

	@Override
	public String getDbVendor() {
		return this.dbVendor;
	}

}
