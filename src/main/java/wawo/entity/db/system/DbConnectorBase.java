/*
 * Supplies the transaction and statement-cache handling for connectors, so subclasses only open
 * the connection into con and report the vendor. The transactionStarted flag links the steps:
 * begin turns off JDBC auto-commit and sets the flag, commit and rollback act only while it is
 * set, and close commits any open work, closes the cached statements, then closes the connection.
 */
package wawo.entity.db.system;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DbConnectorBase implements DbConnector {
	protected Connection con = null;
	private boolean autoCommit = false;
	private Map<String, PreparedStatement> map;
	protected boolean transactionStarted = false;

	@Override
	public Map<String, PreparedStatement> cache() {
		if (map == null) {
			map = new ConcurrentHashMap<String, PreparedStatement>();
		}
		return map;
	}

	@Override
	public void begin() {
		// Does nothing when a transaction is already open or autoCommit(true) was called;
		// getConnection may open the connection here.
		if (!transactionStarted) {
			if (!autoCommit) {
				try {
					this.getConnection().setAutoCommit(false);
					transactionStarted = true;
				} catch (SQLException ex) {
					throw new DbException(ex);
				}
			}
		}
	}

	@Override
	public void commit() {
		if (transactionStarted) {
			try {
				// The flag is cleared before the JDBC commit, so a failed commit still leaves the
				// connector outside a transaction.
				transactionStarted = false;
				if (con != null) {
					con.commit();
				}
			} catch (SQLException ex) {
				throw new DbException(ex);
			}
		}
	}

	@Override
	public void rollback() {
		if (transactionStarted) {
			try {
				transactionStarted = false;
				if (con != null) {
					con.rollback();
				}
			} catch (SQLException ex) {
				throw new DbException(ex);
			} finally {
				// Rollback also closes the connector; the commit inside close does nothing because
				// the flag is already cleared.
				this.close();
			}
		}
	}

	protected void closeAll() {
		if (this.map != null) {
			for (PreparedStatement pms : this.map.values()) {
				if (pms != null) {
					try {
						pms.close();
					} catch (SQLException e) {
					}
				}
			}
			this.map.clear();
		}
	}

	@Override
	public void close() {
		this.commit();
		this.closeAll();
		if (con != null) {
			try {
				con.close();
				// con is cleared only after a successful close, so the next getConnection in a
				// subclass opens a new connection.
				con = null;
			} catch (SQLException ex) {
				throw new DbException(ex);
			}
		}

	}

	@Override
	public void autoCommit(boolean autoCommit) {
		this.autoCommit = autoCommit;
	}

}
