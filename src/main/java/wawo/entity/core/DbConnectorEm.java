package wawo.entity.core;

import java.sql.Connection;

import wawo.entity.db.system.DbConnectorBase;

/**
 * A connector over the entity manager's own JDBC connection. begin, commit and rollback act on
 * both the JDBC connection and AppEm's transaction. The connection belongs to the entity manager
 * and is not closed here.
 */
public class DbConnectorEm extends DbConnectorBase {

	private final AppEm appEm;
	private final String dbVendor;

	public DbConnectorEm(AppEm appEm, String dbVendor) {
		this.appEm = appEm;
		this.dbVendor = dbVendor;
	}

	/**
	 * Starts AppEm's transaction, since the provider hands out its connection only inside one.
	 */
	@Override
	public Connection getConnection() {
		appEm.begin();
		Class unwrap = AppEm.unwrapFindClass == null ? Connection.class : AppEm.unwrapFindClass;
		con = (Connection) appEm.em().unwrap(unwrap);
		return con;
	}

	@Override
	public String getDbVendor() {
		return dbVendor;
	}

	@Override
	public void begin() {
		appEm.begin();
		super.begin();
	}

	@Override
	public void commit() {
		super.commit();
		appEm.commit();
	}

	@Override
	public void rollback() {
		super.rollback();
		appEm.rollback();
	}

	@Override
	public void close() {
		closeAll();
	}
}
