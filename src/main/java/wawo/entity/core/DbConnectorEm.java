package wawo.entity.core;

import java.sql.Connection;
import java.sql.SQLException;

import org.eclipse.persistence.sessions.UnitOfWork;

import wawo.entity.db.system.DbConnectorBase;
import wawo.entity.db.system.DbException;

/**
 * A connector over the entity manager's own JDBC connection, inside AppEm's one transaction:
 * begin, commit and rollback go through AppEm, and AppEm's commit and rollback reach what ran
 * here. The connection belongs to the entity manager and is not closed here.
 */
public class DbConnectorEm extends DbConnectorBase {

	private final AppEm appEm;
	private final String dbVendor;

	public DbConnectorEm(AppEm appEm, String dbVendor) {
		this.appEm = appEm;
		this.dbVendor = dbVendor;
	}

	/**
	 * Starts AppEm's transaction and, while the connection still commits on its own, the
	 * provider's database transaction. Statements of a connection handed out before are dropped.
	 */
	@Override
	public Connection getConnection() {
		appEm.begin();
		Class unwrap = AppEm.unwrapFindClass == null ? Connection.class : AppEm.unwrapFindClass;
		Connection current = (Connection) appEm.em().unwrap(unwrap);
		if (current != con) {
			closeAll();
			con = current;
		}
		try {
			if (con.getAutoCommit()) {
				appEm.em().unwrap(UnitOfWork.class).beginEarlyTransaction();
			}
		} catch (SQLException ex) {
			throw new DbException(ex);
		}
		return con;
	}

	@Override
	public String getDbVendor() {
		return dbVendor;
	}

	@Override
	public void begin() {
		getConnection();
	}

	@Override
	public void commit() {
		appEm.commit();
	}

	@Override
	public void rollback() {
		appEm.rollback();
	}

	@Override
	public void close() {
		closeAll();
	}
}
