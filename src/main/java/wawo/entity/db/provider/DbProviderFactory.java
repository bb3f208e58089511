/*
 * Maps a connector's vendor to the matching static schema variables, supporting only PostgreSQL
 * and MySQL.
 */
package wawo.entity.db.provider;

import wawo.entity.db.script.SchemaVariable;
import wawo.entity.db.system.DbConnector;
import wawo.entity.db.system.DbIs;

public class DbProviderFactory {

  /**
   * Checks PostgreSQL first, then MySQL; Oracle, SQL Server, Derby and any unrecognized vendor all
   * throw UnsupportedOperationException naming the vendor. Reading a static field initializes that
   * provider class, which loads its resource.
   */
  public static SchemaVariable getSchemaVariable(DbConnector con) {

    if (DbIs.POSTGRES(con.getDbVendor())) {
      return DbPostgres.postgresVariable;
    }

    if (DbIs.MYSQL(con.getDbVendor())) {
      return DbMysql.schemaVariable;
    }

    if (DbIs.ORACLE(con.getDbVendor())) {
      throw new UnsupportedOperationException("Not implemented for " + con.getDbVendor());
    }

    if (DbIs.SQLSERVER(con.getDbVendor())) {
      throw new UnsupportedOperationException("Not implemented for " + con.getDbVendor());
    }

    if (DbIs.DERBY(con.getDbVendor())) {
      throw new UnsupportedOperationException("Not implemented for " + con.getDbVendor());
    }
    throw new UnsupportedOperationException("Not implemented for " + con.getDbVendor());
  }

}
