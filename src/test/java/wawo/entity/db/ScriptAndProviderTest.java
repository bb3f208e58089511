/*
 * Tests vendor-specific schema, insert, sequence and setup SQL on the MySQL and Postgres test
 * databases, plus string-only checks. A provider chosen from the JDBC URL supplies a connector and
 * a variable object whose methods return vendor spellings, which the tests splice into DDL. Key
 * generation differs: MySQL uses an auto-increment column and no sequence, Postgres a named
 * sequence, and WriteSql and AppDb.insert take that sequence name or null to match.
 */
package wawo.entity.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.MessageFormat;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import wawo.TestDb;
import wawo.entity.core.AppDb;
import wawo.entity.core.DataType;
import wawo.entity.db.provider.DbAdminMysql;
import wawo.entity.db.provider.DbAdminPostgres;
import wawo.entity.db.provider.DbAdminProvider;
import wawo.entity.db.provider.DbMysql;
import wawo.entity.db.provider.DbPostgres;
import wawo.entity.db.provider.DbProvider;
import wawo.entity.db.provider.DbProviderFactory;
import wawo.entity.db.script.DatabaseVariable;
import wawo.entity.db.script.SchemaSql;
import wawo.entity.db.script.SchemaVariable;
import wawo.entity.db.script.SequenceSql;
import wawo.entity.db.script.WriteSql;
import wawo.entity.db.system.DbConnector;
import wawo.entity.db.system.DbInfo;
import wawo.entity.db.system.DbIs;
import wawo.entity.db.system.DbVendor;
import wawo.entity.db.type.DbFieldType;

class ScriptAndProviderTest {

    /**
     * The manytomany field has no column, so the generated insert and copy statements leave it
     * out.
     */
    static final List<DataType> FIELDS = List.of(new DataType("item", "id", DbFieldType.number, true),
            new DataType("item", "label", DbFieldType.text, false), new DataType("item", "tags", DbFieldType.manytomany, false));

    /**
     * Any URL without "mysql" is treated as Postgres.
     */
    static DbProvider provider(DbInfo info) {
        return info.getDbUrl().contains("mysql") ? new DbMysql(info) : new DbPostgres(info);
    }

    /**
     * Tables made from the vendor's schema file, rows written by WriteSql with a sequence or an
     * auto key, and copied by cloneSql.
     */
    @ParameterizedTest
    @MethodSource("wawo.TestDb#both")
    void schemaAndWriteSql(DbInfo info) {
        try (DbConnector con = provider(info).newDbConnector()) {
            SchemaVariable sv = DbProviderFactory.getSchemaVariable(con);
            boolean mysql = DbIs.MYSQL(con.getDbVendor());
            assertEquals(mysql ? DbVendor.MYSQL : DbVendor.POSTGRES, sv.getDbVendor());
            // A null sequence name makes WriteSql and AppDb.insert rely on the auto-increment key.
            String seq = mysql ? null : SchemaSql.getSequenceName("item");
            // Both tables are dropped first so reruns start empty; the existence and child clauses
            // come from the vendor.
            AppDb.execute(con, "drop table " + sv.tableExists() + " item " + sv.dropChild());
            AppDb.execute(con, "drop table " + sv.tableExists() + " item_copy " + sv.dropChild());
            String columns = " (label " + sv.text() + "(10), price " + sv.decimal() + "(8,2), made " + sv.datetime() + " default "
                    + sv.currentDate() + ", id " + sv.number();
            AppDb.execute(con, "create table " + sv.tableNotExists() + " item" + columns + (mysql ? " " + sv.autoIncrement() : "") + " primary key)");
            // The copy table has no auto increment, so cloneSql can write the source ids into it.
            AppDb.execute(con, "create table item_copy" + columns + " primary key)");
            if (!mysql) {
                AppDb.execute(con, "drop sequence " + sv.sequenceExists() + " " + seq);
                // The sequence starts at 5, so Postgres keys are 5 and 6 where MySQL's auto
                // increment gives 1 and 2.
                AppDb.execute(con, SequenceSql.create(con.getDbVendor(), seq, 5));
            }
            // Without a sequence the id is left for the database to fill; with one, id gets its
            // own placeholder.
            String insert = WriteSql.insertSql("item", FIELDS, seq);
            assertEquals(mysql ? "insert into item (label) values (?)" : "insert into item (label,id) values (?,?)", insert);
            assertEquals(mysql ? 1L : 5L, AppDb.insert(con, insert, new Object[]{"pen"}, seq));
            assertEquals(mysql ? 2L : 6L, AppDb.insert(con, insert, new Object[]{"cup"}, seq));
            // Rows keep their ids in the copy, so ordering by id returns them in insert order.
            AppDb.execute(con, WriteSql.cloneSql(con.getDbVendor(), "item_copy", "item", FIELDS, seq));
            assertEquals(List.of("pen", "cup"), AppDb.listFirst(con, "select label from item_copy order by id", null));
            // Widening and renaming use the vendor's alter keywords; the renamed column still
            // holds the data.
            AppDb.execute(con, "alter table item " + sv.fieldModify() + " label " + sv.fieldModifyType() + " " + sv.text() + "(40)");
            AppDb.execute(con, "alter table item " + sv.fieldRename() + " label " + sv.fieldRenameTo() + " title");
            assertEquals("cup", AppDb.first(con, "select title from item where id = ?", new Object[]{mysql ? 2 : 6}));
            con.commit();
        }
    }

    @Test
    void sqlRules() {
        // Unlike insertSql, the clone form lists id even with no sequence, after the other
        // columns.
        assertEquals("insert into item (label,id) values (?,?)", WriteSql.insertSqlClone("item", FIELDS, null));
        // With no sequence the id is copied straight from the source.
        assertEquals("insert into item (id,label) select id,label from item", WriteSql.cloneSql("MYSQL", "item", "item", FIELDS, null));
        assertEquals("s_item", SchemaSql.getSequenceName("item"));
        // For this 31-character name the sequence name is built from the name's hash code with any
        // minus sign dropped, not from the name itself.
        assertEquals("s_" + ("a_table_name_longer_than_thirty".hashCode() + "").replace("-", ""),
                SchemaSql.getSequenceName("a_table_name_longer_than_thirty"));
        // MySQL has no sequence DDL, so create returns null and select throws.
        assertNull(SequenceSql.create("MYSQL", "s", 1));
        assertEquals("select s.nextval from dual", SequenceSql.select("ORACLE", "s"));
        assertEquals("sp_rename 'a', 'b'", SequenceSql.renameSequence("MICROSOFT_SQL_SERVER", "a", "b"));
        assertThrows(UnsupportedOperationException.class, () -> SequenceSql.select("MYSQL", "s"));
    }

    /**
     * Users and databases made and dropped from the vendor's setup file.
     */
    @ParameterizedTest
    @MethodSource("wawo.TestDb#both")
    void databaseSetup(DbInfo info) {
        boolean mysql = info.getDbUrl().contains("mysql");
        // The admin provider takes a data directory; a null one throws, as the last check shows.
        DbAdminProvider admin = mysql ? new DbAdminMysql(info, "/var/lib/mysql/") : new DbAdminPostgres(info, "/var/lib/postgresql/");
        DatabaseVariable dv = admin.getDatabaseVariable();
        // The setup templates take user, password and database name as MessageFormat arguments in
        // this order.
        Object[] args = {"wawo_setup_user", "secret", "wawo_setup_db"};
        try (DbConnector con = admin.newDbConnector()) {
            // Leftovers from an earlier failed run are removed first.
            AppDb.execute(con, "drop database if exists wawo_setup_db");
            AppDb.execute(con, "drop user if exists wawo_setup_user");
            AppDb.execute(con, MessageFormat.format(dv.createUser(), args));
            AppDb.execute(con, MessageFormat.format(dv.createDatabase(), args));
            AppDb.execute(con, MessageFormat.format(dv.createGrant(), args));
            assertTrue(AppDb.exist(con, dv.existUser(), new Object[]{"wawo_setup_user"}));
        }
        // Logging in as the new user on the new database shows the grant took effect; the URL
        // swaps the test database name for the new one.
        DbInfo user = new DbInfo(info.getDbUrl().replace("wawo_test", "wawo_setup_db"), "wawo_setup_user", "secret");
        try (DbConnector con = new wawo.entity.db.system.DbConnectorJdbc(user)) {
            AppDb.execute(con, "create table t (n int)");
            con.commit();
        }
        try (DbConnector con = admin.newDbConnector()) {
            AppDb.execute(con, "drop database wawo_setup_db");
            AppDb.execute(con, MessageFormat.format(dv.dropUser(), args));
            assertFalse(AppDb.exist(con, dv.existUser(), new Object[]{"wawo_setup_user"}));
        }
        // Postgres's data file template yields the fourth argument; MySQL's yields nothing.
        assertEquals(mysql ? "" : "ts", MessageFormat.format(dv.dataFile(), "u", "p", "d", "ts"));
        assertThrows(NullPointerException.class, () -> new DbAdminMysql(info, null));
    }
}
