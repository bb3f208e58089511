/*
 * Shared base for admin providers: holds the database info and file path that subclasses set, and
 * hands out JDBC connectors with auto-commit switched on.
 */
package wawo.entity.db.provider;

import wawo.entity.db.system.DbConnector;
import wawo.entity.db.system.DbConnectorJdbc;
import wawo.entity.db.system.DbInfo;

abstract class BaseAdminProvider implements DbAdminProvider {

  protected String dbFilePath;
  protected DbInfo dbInfo;

  @Override
  public DbConnector newDbConnector() {
    DbConnector con = new DbConnectorJdbc(dbInfo);
    con.autoCommit(true);
    return con;
  }

  @Override
  public String getDbFilePath() {
    return dbFilePath;
  }

  public void exeSetupScript(String filePath) {

  }

}
