/*
 * Exercises the AppDb static helpers on both the MySQL-protocol and the PostgreSQL test database,
 * supplied by TestDb.both. Each test rebuilds its tables first, so keys start again at 1; person
 * gets its key from an auto-increment column or the s_person sequence. The tests cover keyed
 * inserts, updates, counts, single values, transactions, procedures, mapping rows onto Person, and
 * running a statement file.
 */
package wawo.entity.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import wawo.TestDb;
import wawo.entity.db.system.DbConnector;
import wawo.entity.db.system.DbException;
import wawo.entity.db.system.DbInfo;
import wawo.entity.db.system.DbIs;

class AppDbTest {

    /**
     * A row of person; before and after count the events around each row.
     */
    public static class Person implements DbEvent {
        Integer id;
        String name;
        Date born;
        /**
         * Raised once by before and once by after for each mapped row, so a mapped Person ends
         * with 2.
         */
        int events;
        /**
         * A primitive, so a NULL age column leaves it at 0.
         */
        int age;

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBorn(Date born) {
            this.born = born;
        }

        public void setAge(int age) {
            this.age = age;
        }

        @Override
        public void before() {
            events++;
        }

        @Override
        public void after() {
            events++;
        }
    }

    /**
     * Makes person with a MySQL auto key or a PostgreSQL sequence, and returns the insert that
     * leaves the key to the database.
     */
    static Object insert(DbConnector con, String name, Date born) {
        // On MySQL no sequence is given and the column fills the key; on PostgreSQL the SQL has a
        // third placeholder for id while only two values are passed, and the sequence name
        // s_person is given for it. Both return the new key as a Long, 1L and then 2L on a fresh
        // table.
        if (DbIs.MYSQL(con.getDbVendor())) {
            return AppDb.insert(con, "insert into person (name, born) values (?, ?)", new Object[]{name, born}, null);
        }
        return AppDb.insert(con, "insert into person (name, born, id) values (?, ?, ?)", new Object[]{name, born}, "s_person");
    }

    /**
     * Drops and recreates person, plus s_person on PostgreSQL, commits, and returns the still-open
     * connector for the caller to close.
     */
    static DbConnector person(DbInfo info) {
        DbConnector con = TestDb.connector(info);
        AppDb.execute(con, "drop table if exists person");
        if (DbIs.MYSQL(con.getDbVendor())) {
            AppDb.execute(con, "create table person (id int auto_increment primary key, name varchar(50), born date)");
        } else {
            AppDb.execute(con, "drop sequence if exists s_person");
            AppDb.execute(con, "create sequence s_person");
            AppDb.execute(con, "create table person (id int primary key, name varchar(50), born date)");
        }
        // Committing here keeps the new table out of the rollback later in the test.
        con.commit();
        return con;
    }

    @ParameterizedTest
    @MethodSource("wawo.TestDb#both")
    void statementsAndTransactions(DbInfo info) {
        try (DbConnector con = person(info)) {
            assertEquals(1L, insert(con, "Ann", null));
            assertEquals(2L, insert(con, "Bob", null));
            assertEquals(1, AppDb.update(con, "update person set name = ? where id = ?", new Object[]{"Bea", 2}));
            assertEquals(2L, AppDb.count(con, "select count(*) from person", null));
            assertEquals("Bea", AppDb.first(con, "select name from person where id = ?", new Object[]{2}));
            assertEquals(List.of("Ann", "Bea"), AppDb.listFirst(con, "select name from person order by id", null));
            assertTrue(AppDb.exist(con, "select id from person where name = ?", new Object[]{"Ann"}));
            assertFalse(AppDb.exist(con, "select id from person where name = ?", new Object[]{"Cy"}));
            assertEquals(1, AppDb.delete(con, "delete from person where id = ?", new Object[]{1}));
            con.commit();

            // Cy is rolled back, so only Bea is left and the count is 1.
            insert(con, "Cy", null);
            con.rollback();
            assertEquals(1L, AppDb.count(con, "select count(*) from person", null));
            // Without a sequence argument insert returns the affected row count, 1, not a key.
            assertEquals(1, AppDb.insert(con, "insert into person (id, name) values (?, ?)", new Object[]{9, "Di"}));
            con.commit();

            // Procedure syntax differs per vendor; both define rename_person(pid, pname).
            if (DbIs.MYSQL(con.getDbVendor())) {
                AppDb.execute(con, "drop procedure if exists rename_person");
                AppDb.execute(con, "create procedure rename_person(pid int, pname varchar(50)) update person set name = pname where id = pid");
            } else {
                AppDb.execute(con, "create or replace procedure rename_person(pid int, pname varchar) language sql as $$ update person set name = pname where id = pid $$");
            }
            // exeProc takes the procedure call without a call keyword.
            AppDb.exeProc(con, "rename_person(?, ?)", new Object[]{9, "Dot"});
            con.commit();
            assertEquals("Dot", AppDb.first(con, "select name from person where id = ?", new Object[]{9}));
            // No matching row gives null, while an unknown column raises DbException.
            assertNull(AppDb.first(con, "select name from person where id = ?", new Object[]{99}));
            assertThrows(DbException.class, () -> AppDb.first(con, "select nothing from person", null));
        }
    }

    @ParameterizedTest
    @MethodSource("wawo.TestDb#both")
    void rowsToObjects(DbInfo info) {
        // A java.sql.Date is used so that equals matches the value read back from the date column.
        Date born = java.sql.Date.valueOf("1990-05-17");
        try (DbConnector con = person(info)) {
            insert(con, "Ann", born);
            insert(con, "Bob", null);
            // Both rows match: Bob through the NULL born and Ann because 1990 is before now.
            List<Person> people = AppDb.getList(con, Person.class, "select id, name, born from person where born is null or born < ? order by id",
                    new Object[]{new Date()});
            assertEquals(2, people.size());
            assertEquals("Ann", people.get(0).name);
            assertEquals(born, people.get(0).born);
            assertNull(people.get(1).born);
            assertEquals(2, people.get(1).events);

            Person bob = (Person) AppDb.single(con, Person.class, "select id, name from person where id = ?", new Object[]{2});
            assertEquals("Bob", bob.name);
            // Only the selected columns are written: name becomes Ann from row 1 while id stays 2.
            AppDb.setToObject(con, bob, "select name from person where id = ?", new Object[]{1});
            assertEquals("Ann", bob.name);
            assertEquals(Integer.valueOf(2), bob.id);
            assertEquals(0, ((Person) AppDb.getList(con, Person.class, "select name, null as age from person", null).get(0)).age);
            // No rows gives an empty list, not null.
            assertTrue(AppDb.getList(con, Person.class, "select id from person where id > 5", null).isEmpty());
        }
    }

    @ParameterizedTest
    @MethodSource("wawo.TestDb#both")
    void scriptFile(DbInfo info) throws Exception {
        Path script = Files.createTempFile("script", ".sql");
        Files.writeString(script, "insert into note values (?);\ninsert into note\n  values (?);\nselect nothing");
        try (DbConnector con = TestDb.connector(info)) {
            AppDb.execute(con, "drop table if exists note");
            AppDb.execute(con, "create table note (txt varchar(20))");
            // The same one-value array is bound in each insert, giving two hi rows; the second
            // insert spans two lines and still runs as one statement.
            AppDb.executeFromFile(con, script.toString(), ";", new Object[]{"hi"});
            assertEquals(List.of("hi", "hi"), AppDb.listFirst(con, "select txt from note", null));
        }
    }
}
