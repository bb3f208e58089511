/*
 * Holds connection details for the local MySQL-protocol and PostgreSQL test databases, makes
 * wawo_test when the class loads, and offers helpers to recreate a database by name and run a SQL
 * script file against it.
 */
package wawo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import wawo.entity.db.system.DbConnectorJdbc;
import wawo.entity.db.system.DbInfo;

/**
 * The local test databases that .ci/databases.sh makes users for.
 */
public final class TestDb {

    public static final String MYSQL = "jdbc:mysql://127.0.0.1:3306/";
    public static final DbInfo MYSQL_INFO = mysql("wawo_test");
    /**
     * escapeSyntaxCallMode=callIfNoReturn makes the PostgreSQL driver run a call escape without a
     * return value as CALL, which procedures need.
     */
    public static final DbInfo POSTGRES_INFO = new DbInfo("jdbc:postgresql://127.0.0.1:5432/wawo_test?escapeSyntaxCallMode=callIfNoReturn",
            "wawo", "wawo");

    static {
        // Runs once when the class is first used; a failure becomes ExceptionInInitializerError,
        // so that use fails and later uses of TestDb throw NoClassDefFoundError.
        try (Connection con = DriverManager.getConnection(MYSQL, "adms", "adms"); Statement st = con.createStatement()) {
            st.execute("create database if not exists wawo_test");
        } catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    /**
     * Both vendors' test databases, for parameterized tests.
     */
    public static java.util.stream.Stream<DbInfo> both() {
        return java.util.stream.Stream.of(MYSQL_INFO, POSTGRES_INFO);
    }

    private TestDb() {
    }

    /**
     * Drops and makes the MariaDB database, and returns its connection details.
     */
    public static DbInfo freshMysql(String database) throws Exception {
        try (Connection con = DriverManager.getConnection(MYSQL, "adms", "adms"); Statement st = con.createStatement()) {
            // Dropping first means each call hands back an empty database, whatever an earlier run
            // left.
            st.execute("drop database if exists " + database);
            st.execute("create database " + database);
        }
        return mysql(database);
    }

    public static DbInfo mysql(String database) {
        return new DbInfo(MYSQL + database, "adms", "adms");
    }

    public static DbConnectorJdbc connector(DbInfo info) {
        return new DbConnectorJdbc(info);
    }

    /**
     * Runs a script of statements that end with ";" at a line end; lines starting with "--" are
     * left out.
     */
    public static void load(DbInfo info, String script) throws Exception {
        StringBuilder sql = new StringBuilder();
        for (String line : Files.readAllLines(Paths.get(script))) {
            // Only lines with -- in the first column are dropped; an indented or trailing -- stays
            // in the SQL.
            if (!line.startsWith("--")) {
                sql.append(line).append('\n');
            }
        }
        try (Connection con = DriverManager.getConnection(info.getDbUrl(), info.getLogin(), info.getPassword());
                Statement st = con.createStatement()) {
            // A statement ends only where ; is the last character of a line, so a statement may
            // span lines; the last one needs no ;, and blank pieces such as the text after the
            // final ; are skipped.
            for (String statement : sql.toString().split(";\n")) {
                if (!statement.isBlank()) {
                    st.execute(statement);
                }
            }
        }
    }
}
