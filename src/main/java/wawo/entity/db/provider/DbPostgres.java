/*
 * PostgreSQL provider that builds connectors from either a named data source or a DbInfo,
 * depending on which constructor ran. It exposes schema variables loaded once from the bundled
 * PostgreSQL model resource, and DbProviderFactory reads that static field directly.
 */
package wawo.entity.db.provider;

import java.io.IOException;

import wawo.entity.config.Constant;
import wawo.entity.db.script.SchemaVariable;
import wawo.entity.db.system.DbConnector;
import wawo.entity.db.system.DbConnectorDs;
import wawo.entity.db.system.DbConnectorJdbc;
import wawo.entity.db.system.DbException;
import wawo.entity.db.system.DbInfo;
import wawo.entity.db.system.DbVendor;

public class DbPostgres implements DbProvider {

  protected static SchemaVariable postgresVariable = null;
  static {
    try {
      // An IOException becomes a DbException during class initialization.
      postgresVariable = new SchemaVariable(DbVendor.POSTGRES, DbPostgres.class.getResourceAsStream(Constant.MODEL_POSTGRES));
    } catch (IOException ex) {
      throw new DbException(ex);
    }
  }

  private String dbVendor;
  private String dataSource;
  /**
   * Set only by the data source constructor; it makes newDbConnector pick DbConnectorDs over
   * DbConnectorJdbc.
   */
  private boolean isDs = false;

  private DbInfo dbInfo;

  public DbPostgres(DbInfo dbInfo) {
    this.dbInfo = dbInfo;
  }

  public DbPostgres(String dataSource, String dbVendor) {
    this.dataSource = dataSource;
    this.dbVendor = dbVendor;
    this.isDs = true;
  }

  @Override
  public DbConnector newDbConnector() throws DbException {
    if (isDs) {
      return new DbConnectorDs(dataSource, dbVendor);
    } else {
      return new DbConnectorJdbc(dbInfo);
    }
  }

  @Override
  public SchemaVariable getSchemaVariable() {
    return postgresVariable;
  }

  /**
   * Returns null for an instance made with the data source constructor.
   */
  @Override
  public DbInfo getDbInfo() {
    return dbInfo;
  }

}
