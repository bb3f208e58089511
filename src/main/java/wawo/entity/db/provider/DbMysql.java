/*
 * MySQL provider that builds connectors from either a named data source or a DbInfo, depending on
 * which constructor ran. It exposes schema variables loaded once from the bundled MySQL model
 * resource, and DbProviderFactory reads that static field directly.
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

public class DbMysql implements DbProvider {

  protected static SchemaVariable schemaVariable = null;

  static {
    try {
      // An IOException becomes a DbException during class initialization.
      schemaVariable = new SchemaVariable(DbVendor.MYSQL, DbMysql.class.getResourceAsStream(Constant.MODEL_MYSQL));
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

  public DbMysql(DbInfo dbInfo) {
    this.dbInfo = dbInfo;
  }

  public DbMysql(String dataSource, String dbVendor) {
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
    return schemaVariable;
  }

  /**
   * Returns null for an instance made with the data source constructor.
   */
  @Override
  public DbInfo getDbInfo() {
    return dbInfo;
  }
}
