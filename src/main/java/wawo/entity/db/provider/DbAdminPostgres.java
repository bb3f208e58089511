/*
 * Admin provider for PostgreSQL; its setup variables are read once, at class load, from a bundled
 * resource and shared by every instance.
 */
package wawo.entity.db.provider;

import java.io.IOException;

import wawo.entity.db.script.DatabaseVariable;
import wawo.entity.db.system.DbException;
import wawo.entity.db.system.DbInfo;

public class DbAdminPostgres extends BaseAdminProvider implements DbAdminProvider {

  private static DatabaseVariable dbVar = null;

  static {
    // An IOException here becomes a DbException thrown from class initialization, which leaves the
    // class unusable.
    try {
      dbVar = new DatabaseVariable(DbPostgres.class.getResourceAsStream("/wawo/model/postgresSetup.txt"));

    } catch (IOException ex) {
      throw new DbException(ex);
    }
  }

  public DbAdminPostgres(DbInfo dbInfo, String dbFilePath) {
    this.dbInfo = dbInfo;
    this.dbFilePath = dbFilePath;

    if (dbFilePath == null) {
      throw new NullPointerException("DB file path cannot be null, Eg: D:/temp/pgsql92/data/");
    }
  }

  @Override
  public DatabaseVariable getDatabaseVariable() {
    return dbVar;
  }

}
