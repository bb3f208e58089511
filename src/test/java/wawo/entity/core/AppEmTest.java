/*
 * Exercises AppEm opened on Config.sysPU and switched to a test database: native SQL counts, lists
 * and single values, JPQL queries and updates, and insert, update, find and delete of State
 * entities, each change made visible by commit. The second test checks that the JDBC connector
 * AppEm hands out works in the same transaction as AppEm itself.
 */
package wawo.entity.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

import migration.adms.model.State;
import wawo.TestDb;
import wawo.entity.config.Config;
import wawo.entity.db.system.DbConnector;

class AppEmTest {

    /**
     * Builds a State through reflection instead of setters: the stateId field gets id and every
     * other declared field gets name.
     */
    static State state(int id, String name) throws Exception {
        State state = new State();
        for (Field field : State.class.getDeclaredFields()) {
            field.setAccessible(true);
            field.set(state, field.getName().equals("stateId") ? (Object) id : name);
        }
        return state;
    }

    @Test
    void nativeJpqlAndEntities() throws Exception {
        try (AppEm em = new AppEm(Config.sysPU, null)) {
            // Every statement below runs on the PostgreSQL test database chosen here.
            em.switchDb(TestDb.POSTGRES_INFO);
            em.execute("drop table if exists state", null);
            em.execute("create table state (stateid int primary key, statename varchar(50))", null);
            em.execute("insert into state values (?, ?)", new Object[]{1, "North"});
            em.commit();

            assertEquals(1L, em.count("select count(*) from state", null));
            // count returns a Long for any single-number query, here max(stateid) = 1.
            assertEquals(1L, em.count("select max(stateid) from state", null));
            assertEquals(1.0, em.countDouble("select count(*) from state", null));
            String all = "select * from state order by stateid";
            assertEquals("North", ((State) em.list(State.class, all, null).get(0)).getStateName());
            // With no entity class each row comes back as Object[], two columns for stateid and
            // statename.
            assertEquals(2, ((Object[]) em.list(null, all, null).get(0)).length);
            assertEquals("North", em.single(null, "select statename from state where stateid = ?", new Object[]{1}));
            // A query with no row gives null.
            assertNull(em.single(null, "select statename from state where stateid = ?", new Object[]{5}));
            // JPQL uses numbered ?1 parameters filled from the array.
            List<State> found = em.listJpql(State.class, "select s from State s where s.stateName = ?1", new Object[]{"North"});
            assertEquals(Integer.valueOf(1), found.get(0).getStateId());

            em.insert(state(2, "South"));
            em.commit();
            assertTrue(em.exist("select 1 from state where statename = ?", new Object[]{"South"}));
            em.update(state(2, "Deep South"));
            em.commit();
            assertEquals(List.of("North", "Deep South"), em.list(null, "select statename from state order by stateid", null));
            assertEquals("North", ((State) em.find(State.class, 1)).getStateName());
            // executeJpql returns the number of rows changed, 1 here.
            assertEquals(1, em.executeJpql("update State s set s.stateName = ?1 where s.stateId = ?2", new Object[]{"Far North", 1}));
            // Delete works both by class and key here and by entity for state 1 below.
            em.delete(State.class, 2);
            em.commit();
            assertFalse(em.exist("select 1 from state where stateid = ?", new Object[]{2}));
            assertEquals("Far North", em.single(null, "select statename from state where stateid = ?", new Object[]{1}));
            // sum over no rows is SQL NULL, which countDouble reports as 0.0.
            assertEquals(0.0, em.countDouble("select sum(stateid) from state where stateid > 1", null));
            em.delete(state(1, "Far North"));
            em.commit();
            assertEquals(0L, em.count("select count(*) from state", null));
        }
    }

    /**
     * JDBC through the entity manager's connector runs in the entity manager's transaction, which
     * its own commit and rollback, AppEm's rollback and AppEm's close all reach.
     */
    @Test
    void connectorSharesTheTransaction() {
        try (AppEm em = new AppEm(Config.sysPU, null)) {
            em.switchDb(TestDb.MYSQL_INFO);
            DbConnector con = em.getDbConnector();
            assertEquals("MYSQL", con.getDbVendor());
            AppDb.execute(con, "drop table if exists counter");
            AppDb.execute(con, "create table counter (n int)");
            AppDb.update(con, "insert into counter values (?)", new Object[]{1});
            // Rolling back the connector drops row 1, as the count through em shows 0.
            con.rollback();
            assertEquals(0L, em.count("select count(*) from counter", null));
            AppDb.update(con, "insert into counter values (?)", new Object[]{2});
            em.execute("insert into counter values (?)", new Object[]{3});
            // Row 2 from the connector and row 3 from em share one transaction, so this one commit
            // makes both visible to a separate connector.
            con.commit();
            assertEquals(2L, AppDb.count(TestDb.connector(TestDb.MYSQL_INFO), "select count(*) from counter", null));
            AppDb.update(con, "insert into counter values (?)", new Object[]{4});
            // em.rollback undoes row 4 written through the connector.
            em.rollback();
            AppDb.update(con, "insert into counter values (?)", new Object[]{5});
            // A second switchDb throws UnsupportedOperationException; row 5 stays pending until
            // the try block closes em.
            assertThrows(UnsupportedOperationException.class, () -> em.switchDb(TestDb.POSTGRES_INFO));
        }
        // Row 5 being present shows that closing AppEm committed it; rows 1 and 4 stay gone.
        assertEquals(List.of("2", "3", "5"), AppDb.listFirst(TestDb.connector(TestDb.MYSQL_INFO), "select n from counter order by n", null));
    }
}
