/*
 * Contract for admin access: fresh connectors, setup script variables and the database file path.
 */
package wawo.entity.db.provider;

import wawo.entity.db.script.DatabaseVariable;
import wawo.entity.db.system.DbConnector;

public interface DbAdminProvider {

  public DbConnector newDbConnector();

  public DatabaseVariable getDatabaseVariable();

  public String getDbFilePath();

}
