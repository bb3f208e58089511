/*
 * Defines a handle around one JDBC connection: callers open it through getConnection, bracket
 * writes with begin, commit or rollback, reuse prepared statements through cache, and end with
 * close.
 */
package wawo.entity.db.system;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import wawo.entity.core.DataException;

public interface DbConnector extends AutoCloseable, Serializable {
	public Connection getConnection();

	public String getDbVendor();

	@Override
	public void close();

	public void begin();

	public void commit();

	public void rollback();

	/**
	 * Prepared statements reused by this connector, keyed by their SQL text.
	 */
	public Map<String, PreparedStatement> cache();

	public void autoCommit(boolean autoCommit);

	/**
	 * PostgreSQL reports the database as the connection's catalog and MySQL as its schema; every
	 * other vendor throws UnsupportedOperationException, and a SQLException is wrapped in
	 * DataException.
	 */
	public default String getDb() throws DataException {
		try {
			if (DbIs.POSTGRES(getDbVendor())) {
				return getConnection().getCatalog();
			} else if (DbIs.MYSQL(getDbVendor())) {
				return getConnection().getSchema();
			}
		} catch (SQLException ex) {
			throw new DataException(ex);
		}
		throw new UnsupportedOperationException("Not yet implemented for " + this.getDbVendor());
	}

}
