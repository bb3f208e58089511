/*
 * Tests connecting through a JNDI data source and deriving vendor names and driver classes from
 * JDBC URLs. The first test binds a Postgres data source in an in-memory naming context so the
 * connector can look it up by name; the second is pure string mapping with no connection.
 */
package wawo.entity.db.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.naming.InitialContext;

import org.junit.jupiter.api.Test;
import org.postgresql.ds.PGSimpleDataSource;

import wawo.entity.core.AppDb;
import wawo.entity.db.provider.DbPostgres;

class DbConnectorDsTest {

    /**
     * The data source is bound in an in-memory naming context, as a container would bind it.
     */
    @Test
    void dataSourceFromJndi() throws Exception {
        System.setProperty("java.naming.factory.initial", "org.osjava.sj.MemoryContextFactory");
        // Sharing makes the binding visible to naming contexts created later inside the connector.
        System.setProperty("org.osjava.sj.jndi.shared", "true");
        PGSimpleDataSource ds = new PGSimpleDataSource();
        ds.setUrl("jdbc:postgresql://127.0.0.1:5432/wawo_test");
        ds.setUser("wawo");
        ds.setPassword("wawo");
        // rebind replaces any earlier binding, so a second run in one JVM still works.
        new InitialContext().rebind("jdbc/wawo", ds);

        // Given a name and vendor instead of a URL, the provider connects through the looked-up
        // data source.
        try (DbConnector con = new DbPostgres("jdbc/wawo", "POSTGRES").newDbConnector()) {
            assertEquals("wawo", AppDb.first(con, "select current_user", null));
            // The database name is read from the connection rather than from a URL.
            assertEquals("wawo_test", con.getDb());
        }
        // An unbound name and a null name both fail at construction with DbException.
        assertThrows(DbException.class, () -> new DbConnectorDs("jdbc/none", "POSTGRES"));
        assertThrows(DbException.class, () -> new DbConnectorDs(null, "POSTGRES"));
    }

    @Test
    void vendorAndDriverFromUrl() {
        // The vendor comes from the URL subprotocol, not from the database name.
        assertEquals("MYSQL", DbInfoUtil.getDbVendor(new DbInfo("jdbc:mysql://h/mariadb", "", "")));
        assertEquals("MARIADB", DbInfoUtil.getDbVendor(new DbInfo("jdbc:mariadb://h/d", "", "")));
        assertEquals("POSTGRES", DbInfoUtil.getDbVendor(new DbInfo("jdbc:postgresql://h/d", "", "")));
        assertEquals("MICROSOFT_SQL_SERVER", DbInfoUtil.getDbVendor(new DbInfo("jdbc:sqlserver://h:1433;databaseName=d", "", "")));
        // An unknown subprotocol maps to ANY_DATABASE, yet asking for its driver throws
        // NoSuchFieldError below.
        assertEquals("ANY_DATABASE", DbInfoUtil.getDbVendor(new DbInfo("jdbc:h2:mem:d", "", "")));
        assertEquals("com.mysql.jdbc.Driver", DbInfoUtil.getDriver(new DbInfo("jdbc:mysql://h/d", "", "")));
        assertEquals("org.postgresql.Driver", DbInfoUtil.getDriver(new DbInfo("jdbc:postgresql://h/d", "", "")));
        assertEquals("com.microsoft.sqlserver.jdbc.SQLServerDriver", DbInfoUtil.getDriver(new DbInfo("jdbc:sqlserver://h:1433;databaseName=d", "", "")));
        // Derby's client or embedded driver is picked by whether a host follows the subprotocol.
        assertEquals("org.apache.derby.jdbc.ClientDriver", DbInfoUtil.getDriver(new DbInfo("jdbc:derby://h/d", "", "")));
        assertEquals("org.apache.derby.jdbc.EmbeddedDriver", DbInfoUtil.getDriver(new DbInfo("jdbc:derby:d", "", "")));
        assertThrows(NoSuchFieldError.class, () -> DbInfoUtil.getDriver(new DbInfo("jdbc:h2:mem:d", "", "")));
        assertThrows(DbException.class, () -> new DbConnectorJdbc(new DbInfo("jdbc:oracle:thin:@//h:1521/d", "", "")));
        assertEquals(1433, new DbInfo("jdbc:sqlserver://h:1433", "", "").getPort());
    }
}
