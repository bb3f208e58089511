/*
 * Contract for a database provider: new connectors, vendor schema variables and connection info.
 */
package wawo.entity.db.provider;

import wawo.entity.db.script.SchemaVariable;
import wawo.entity.db.system.DbConnector;
import wawo.entity.db.system.DbInfo;

public interface DbProvider {

  public DbConnector newDbConnector();

  public SchemaVariable getSchemaVariable();

  public DbInfo getDbInfo();

}
