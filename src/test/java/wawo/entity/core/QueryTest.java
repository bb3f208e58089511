/*
 * Tests the query-building helpers against real staff and dept tables on both test databases, and
 * pins exact SQL strings for given vendor names. In each database test a filter Main carries a
 * ParamData that collects SQL text and bind values, while ConditionUtil, ReadSql and QuerySql
 * append clauses to it. Bind values must line up with their placeholders, which is why the
 * filter's ParamData is cleared before a new query is built. The string-only test needs no
 * connection because the vendor name alone picks the dialect, such as Postgres casts, upper() and
 * rownum.
 */
package wawo.entity.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import wawo.TestDb;
import wawo.app.AppUser;
import wawo.app.Main;
import wawo.entity.db.script.ConditionUtil;
import wawo.entity.db.script.QuerySql;
import wawo.entity.db.script.ReadSql;
import wawo.entity.db.script.TableAlias;
import wawo.entity.db.system.DbConnector;
import wawo.entity.db.system.DbInfo;
import wawo.entity.db.type.DbFieldType;
import wawo.entity.db.type.TCompare;
import wawo.entity.db.type.TLogic;

class QueryTest {

    /**
     * Target bean for AppDb.getList; only the selected columns get set, so an unselected field
     * prints as null in toString.
     */
    public static class Row {
        Integer id;
        String name;
        String title;

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return id + " " + name + " " + title;
        }
    }

    /**
     * A caller's Main, holding only the filter.
     */
    static Main main(ParamData paramData, PageData pageData) {
        // Every member other than the two getters is a no-op or returns null, so the code under
        // test may only touch the filter's ParamData and PageData.
        return new Main() {
            public ParamData getParamData() {
                return paramData;
            }

            public PageData getPageData() {
                return pageData;
            }

            public void clear() {
            }

            public AppEm em() {
                return null;
            }

            public AppUser getAppUser() {
                return null;
            }

            public boolean isChanged() {
                return false;
            }

            public DbConnector dbConnector() {
                return null;
            }

            public void error(String errorKey, String[] args) {
            }

            public void error(Throwable t, String errorKey, String[] args) {
            }

            public void close() {
            }
        };
    }

    /**
     * The last argument marks the key field.
     */
    static final DataType ID = new DataType("staff", "id", DbFieldType.number, true);
    static final DataType NAME = new DataType("staff", "name", DbFieldType.text, false);
    /**
     * DEPT keeps dept_id in staff, points at dept.id and shows dept.title, so any query on it
     * joins dept.
     */
    static final DataType DEPT = new DataType("staff", "dept_id", new DataType("dept", "id", DbFieldType.number, true),
            new DataType("dept", "title", DbFieldType.text, false));
    /**
     * staff has no skills column, so the search below only runs if a manytomany field adds no
     * search column.
     */
    static final DataType SKILLS = new DataType("staff", "skills", DbFieldType.manytomany, false);

    /**
     * Recreates both tables on every run so each starts from the same five staff rows: two in dept
     * 1 (Sales) and three in dept 2 (Tech).
     */
    static DbConnector tables(DbInfo info) {
        DbConnector con = TestDb.connector(info);
        AppDb.execute(con, "drop table if exists staff");
        AppDb.execute(con, "drop table if exists dept");
        AppDb.execute(con, "create table dept (id int, title varchar(20))");
        AppDb.execute(con, "create table staff (id int, name varchar(20), dept_id int)");
        AppDb.execute(con, "insert into dept values (1, 'Sales'), (2, 'Tech')");
        AppDb.execute(con, "insert into staff values (1, 'Ann', 2), (2, 'Bob', 1), (3, 'Dan', 2), (4, 'Eve', 1), (5, 'Hal', 2)");
        return con;
    }

    @ParameterizedTest
    @MethodSource("wawo.TestDb#both")
    void searchSortAndPage(DbInfo info) {
        try (DbConnector con = tables(info)) {
            // Going by the result, PageData(1, 2) skips one row and returns two.
            PageData page = new PageData(1, 2);
            page.search("a", List.of(SKILLS, NAME, DEPT));
            page.setSortOrder("desc");
            Main filter = main(new ParamData(con.getDbVendor()), page);
            TableAlias ta = ReadSql.getTableAlias();
            ConditionUtil.and(ta, filter, ID, TCompare.greater, 1);
            StringBuilder sql = ReadSql.selectSearchSort(ta, "staff", List.of(ID, NAME, DEPT), filter, NAME);
            QuerySql.pagination(filter, sql);
            List<Row> rows = AppDb.getList(con, Row.class, sql.toString(), filter.getParamData().getParams());
            // id > 1 and (name or title has "a"): Hal, Eve, Dan, Bob; the page skips Hal
            assertEquals("[4 Eve Sales, 3 Dan Tech]", rows.toString());

            // Clearing drops the first query's bound values so the next placeholders start at
            // position one.
            filter.getParamData().clear();
            // paramMany returns an id condition with one placeholder per element and binds 1 and
            // 3; "Tech" is bound after them to match its later placeholder. Ann and Dan are the
            // Tech staff among those ids.
            String many = filter.paramMany("id", List.of(1, 3));
            filter.param("Tech");
            List<Row> tech = AppDb.getList(con, Row.class, "select id, name from staff where " + many + " and dept_id in (select id from dept where title = ?)",
                    filter.getParamData().getParams());
            assertEquals("[1 Ann null, 3 Dan null]", tech.toString());
        }
    }

    @ParameterizedTest
    @MethodSource("wawo.TestDb#both")
    void pageOfSql(DbInfo info) {
        try (DbConnector con = tables(info)) {
            ParamData p = new ParamData(con.getDbVendor());
            // SqlPage assembles the statement from parts: toString leaves out the order by that
            // orderBy() returns, and toStringCount swaps the select list for a count.
            SqlPage sql = new SqlPage("staff", Row.class, p);
            sql.main("select staff.id, staff.name from staff");
            sql.join("join dept on dept.id = staff.dept_id");
            sql.cond(" where dept.title = ? and ");
            sql.param("Tech");
            // Of ids 1, 2 and 5, Bob is in Sales, so Ann and Hal remain: count 2, listed id
            // descending.
            sql.condMany("staff.id", new Object[]{1, 2, 5});
            sql.orderBy("staff.id desc");
            assertEquals(2L, AppDb.count(con, sql.toStringCount(), p.getParams()));
            assertEquals("[5 Hal null, 1 Ann null]", AppDb.getList(con, Row.class, sql + sql.orderBy(), p.getParams()).toString());
            // Only the bound values are reset; the text keeps the earlier id list, so an empty
            // condMany without a column adds " in (null)" after it, as the count string shows.
            sql.clearParam();
            sql.param("Sales");
            sql.condMany("", List.of());
            assertEquals("select count(*) as total from staff join dept on dept.id = staff.dept_id where dept.title = ? and staff.id in (?,?,?) in (null)",
                    sql.toStringCount());
        }
    }

    @Test
    void conditionRules() {
        ParamData p = new ParamData("POSTGRES");
        Main filter = main(p, null);
        TableAlias ta = ReadSql.getTableAlias();
        // On Postgres a like compare casts the column to text.
        ConditionUtil.and(ta, filter, NAME, TCompare.like, "A%");
        // Opens a bracket with "or (", binds both bounds, and joins the next condition with and
        // until close ends the bracket.
        ConditionUtil.orOpenBetween(ta, filter, ID, 1, TLogic.and, 5);
        ConditionUtil.and(ta, filter, ID, TCompare.isnull, null);
        ConditionUtil.close(filter);
        // The joined column gets an alias of table plus key column, and the array binds as one
        // value behind one placeholder; isnull bound nothing, so the values are A%, 1, 5 and the
        // array: four.
        ConditionUtil.or(ta, filter, DEPT, TCompare.in, new Integer[]{1, 2});
        assertEquals(" where staff.name::text like ? or (staff.id between ? and ? and staff.id is null) or staffdept_id.id in(?)", p.toString());
        assertEquals(4, p.getParams().length);

        ParamData search = new ParamData("MYSQL");
        search.filter(" where a = ?");
        // The filter already has a where, so the search joins with and; the two text columns are
        // compared upper-cased, the third array's column is not, and the term is bound
        // upper-cased.
        QuerySql.search(search, "x%", new String[]{"name", "city"}, new String[]{"age"}, null);
        assertEquals(" where a = ? and (upper(name) like ? or upper(city) like ? or age like ?)", search.toString());
        assertEquals("X%", search.getParams()[0]);

        ParamData oracle = new ParamData("ORACLE");
        StringBuilder q = new StringBuilder("select a from t");
        // Offset 20 and size 10 give Oracle rownum bounds 30 (20 + 10) and 21 (20 + 1), bound
        // upper first.
        QuerySql.pagination(20, 10, oracle, q);
        assertEquals("select * from (select wawo.*,rownum wawox from (select a from t) wawo where rownum <= ? ) where wawox >=?", q.toString());
        assertEquals(List.of(30, 21), List.of(oracle.getParams()));
        assertThrows(UnsupportedOperationException.class, () -> QuerySql.pagination(0, 10, new ParamData("DERBY2"), new StringBuilder()));
        StringBuilder byDate = new StringBuilder();
        // A column listed in the last array is sorted as written, without the upper() that text
        // sorting gets below.
        QuerySql.sort("staff", "hired", "desc", byDate, null, null, new String[]{"hired"});
        assertEquals(" order by hired desc", byDate.toString());

        // The true flag gives short t1, t2 aliases.
        TableAlias shortAlias = new TableAlias(true) {
        };
        assertEquals("select count(t1.id) as total  from staff t1 left outer join dept t2 on (t2.id = t1.dept_id)",
                ReadSql.countWithJoin(shortAlias, "staff", "id", null, List.of(NAME, DEPT)));
        // With no sort order set on the page, sorting on DEPT goes ascending by the upper-cased
        // dept title.
        assertEquals("select t1.name,t2.title from staff t1 left outer join dept t2 on (t2.id = t1.dept_id) order by upper(t2.title) asc ",
                ReadSql.selectSearchSort(shortAlias, "staff", List.of(NAME, DEPT), main(new ParamData("MYSQL"), new PageData(1, 2)), DEPT).toString());
    }
}
