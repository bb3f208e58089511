package wawo.entity.core;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import wawo.entity.db.system.DbConnector;
import wawo.entity.db.system.DbException;
import wawo.entity.db.system.DbUtil;
import wawo.entity.util.ObjectFactory;
import wawo.entity.util.StringUtil;

/**
 * Persistence group, contains all methods needed to process SQL via JDBC
 * connection and its cursor. The purpose of this class is to simplify database
 * related tasks.
 *
 */
public class AppDb {

    /**
     * Delete a record or records from table(s). Example:
     *
     * ```java int deleted = delete(conn,
     * "delete from tableName where age=?",
     * new Object[]{10});
     * ```
     *
     * @param conn
     * @param sql
     * @param conditions condition field values to be matched against values
     * specified in sql delete statement
     * @return number of deleted rows
     *
     */
    public static int delete(DbConnector conn, String sql, Object[] conditions) {
        // A delete runs through the same executeUpdate path, so the result is the affected-row
        // count.
        return update(conn, sql, conditions);
    }

    /**
     * This method is used to execute plain SQL queries including alter table
     * statements.
     *
     * @param conn
     * @param sql
     * @return true if the first result is a result set
     *
     */
    public static boolean execute(DbConnector conn, String sql) {
        // Null params means no value is bound.
        return execute(conn, sql, null);
    }

    /**
     * This method is used to execute plain SQL queries including alter table
     * statements.
     *
     * @param conn
     * @param sql
     * @param params
     * @return true if the first result is a result set
     *
     */
    public static boolean execute(DbConnector conn, String sql, Object[] params) {
        // The connection is begun before the statement is prepared, the same as for every write
        // method in this class.
        conn.begin();
        try {
            PreparedStatement ps = DbUtil.getPs(conn, false, sql, false);
            DbUtil.setParam(ps, params);
            return ps.execute();
        } catch (SQLException ex) {
            // SQL errors are rethrown as the unchecked DbException, carrying the SQL and params.
            // Callers therefore have no checked exception to handle.
            throw new DbException(ex, sql, params);
        }
    }

    /**
     * Update a record or records of table(s). Used to set column values equal
     * to an expression. Example:
     *
     * ```java update( conn, "update tableName set age=?
     * where age=?", new Object[]{10, 20});
     * ```
     *
     * @param conn
     * @param sql SQL query with conditional expression including field input
     * way values in *set* clause
     * @param params input values to be replaced to placeholders
     * @return number of rows affected by SQL statement
     *
     */
    public static int update(DbConnector conn, String sql, Object[] params) {
        PreparedStatement ps;
        conn.begin();
        try {
            ps = DbUtil.getPs(conn, false, sql, false);
            DbUtil.setParam(ps, params);
            return ps.executeUpdate();
        } catch (SQLException ex) {
            throw new DbException(ex, sql, params);
        }
    }

    /**
     * Insert a record into a table, with all values including the primary key
     * given in params.
     *
     * @param conn
     * @param sql insert statement
     * @param params
     * @return number of effected rows
     *
     */
    public static Object insert(DbConnector conn, String sql, Object[] params) {
        // With the key included, the result is the executeUpdate row count boxed as an Object, not
        // a key value.
        return insert(conn, sql, params, null, true);
    }

    /**
     * Insert a record into a table and return its generated primary key.
     *
     * @param conn
     * @param sql insert statement
     * @param params values without the primary key; a sequence value is set
     * after the last of them
     * @param sequenceName name of the sequence for the primary key, or null to
     * use an auto generated key
     * @return internally generated sequence/auto incremented primary key value
     *
     */
    public static Object insert(DbConnector conn, String sql, Object[] params, String sequenceName) {
        // With a sequence, the key is read from it and bound after the params. With null, the
        // database generates the key.
        return insert(conn, sql, params, sequenceName, false);
    }

    private static Object insert(DbConnector conn, String sql, Object[] params, String sequenceName, final boolean pkIncluded) {
        PreparedStatement ps;
        conn.begin();
        // Generated keys are requested from getPs only when no sequence name is given.
        final boolean autoKey = sequenceName == null;

        try {
            ps = DbUtil.getPs(conn, autoKey, sql, false);
            DbUtil.setParam(ps, params);
            if (pkIncluded) {
                return ps.executeUpdate();
            } else {
                if (sequenceName != null) {
                    // The key is read before the insert runs. It is returned only after
                    // executeUpdate completes without an exception.
                    final long idValue = DbUtil.getPkSeq(conn, sequenceName, sql);
                    // The sequence value takes placeholder params.length + 1, so the key column
                    // must be the last placeholder in the SQL. For example, with 3 params, values
                    // bind to 1 to 3 and the key binds to 4. params must not be null on this path.
                    ps.setLong(params.length + 1, idValue);
                    ps.executeUpdate();
                    return idValue;
                }
                ps.executeUpdate();
                // The key can be read back only because the statement was prepared with autoKey
                // true.
                return DbUtil.getPkAuto(ps);
            }
        } catch (SQLException ex) {
            throw new DbException(ex, sql, params);
        }
    }

    /**
     * Execute a stored procedure call.
     *
     * @param conn
     * @param plSql procedure call text, wrapped in `{call ...}`
     * @param params
     * @return update count
     *
     */
    public static int exeProc(DbConnector conn, String plSql, Object[] params) {
        CallableStatement st = null;

        conn.begin();
        try {
            // The text is wrapped in the JDBC call escape, so plSql must not contain the braces or
            // "call" itself. For example, "proc(?, ?)" becomes "{call proc(?, ?)}".
            st = conn.getConnection().prepareCall("{call " + plSql + "}");
            if (params != null) {
                int len = params.length;
                for (int i = 0; i < len; i++) {
                    // JDBC parameter indexes start at 1, so params[0] binds to placeholder 1.
                    st.setObject((i + 1), params[i]);
                }
            }
            return st.executeUpdate();
        } catch (SQLException ex) {
            throw new DbException(ex, plSql, params);
        } finally {
            // The statement is closed in finally, on success and on failure alike.
            DbUtil.close(st);
        }
    }

    /**
     * Count rows: reads the first column of the first row of the given SQL
     * statement as a number.
     *
     * @param conn DB connection object
     * @param sql SQL statement returning the count
     * @param params
     * @return number of counted rows, 0 if no row is returned
     *
     */
    public static Long count(DbConnector conn, String sql, Object[] params) {
        // No row, or a NULL first column, gives 0.
        String result = first(conn, sql, params);
        if (result == null) {
            return 0L;
        }
        try {
            // The value is parsed as a whole number from text. A decimal such as "3.0" throws
            // NumberFormatException, which is rethrown as DbException.
            return Long.valueOf(result);
        } catch (NumberFormatException ex) {
            throw new DbException(ex, sql, params);
        }
    }

    /**
     * First column of first row from the output of given SQL statement.
     *
     * @param conn DB session object
     * @param sql SQL statement to be executed (with placeholder)
     * @param params input parameters for placeholders
     * @return null or data from database
     *
     */
    public static String first(DbConnector conn, String sql, Object[] params) {
        return query(conn, sql, params, null);
    }

    /**
     * First column of all rows from the output of given SQL statement.
     *
     * @param conn DB session object
     * @param sql SQL statement to be executed (with placeholder)
     * @param params input parameters for placeholders
     * @return list of data from database
     *
     */
    public static List<String> listFirst(DbConnector conn, String sql, Object[] params) {
        List<String> col = new ArrayList();
        query(conn, sql, params, col);
        return col;
    }

    /**
     * Check if the sql statement returns any record with a non-null first
     * column.
     *
     * @param conn
     * @param sql
     * @param params
     * @return true of false
     *
     */
    public static boolean exist(DbConnector conn, String sql, Object[] params) {
        // Also false when the first row exists but its first column is SQL NULL, because getString
        // returns null then.
        return query(conn, sql, params, null) != null;
    }

    /**
     * With a list, the first column of every row is appended and null is returned. Without one,
     * only the first row's first column is returned, or null when there are no rows. The result
     * set is closed in every case.
     */
    private static String query(DbConnector conn, String sql, Object[] params, List list) {
        PreparedStatement ps;
        ResultSet rs = null;
        try {
            ps = DbUtil.getPs(conn, false, sql, true);
            DbUtil.setParam(ps, params);
            rs = ps.executeQuery();
            if (list != null) {
                while (rs.next()) {
                    list.add(rs.getString(1));
                }
            } else {
                if (rs.next()) {
                    return rs.getString(1);
                }
            }
        } catch (SQLException ex) {
            throw new DbException(ex, sql, params);
        } finally {
            DbUtil.close(rs);
        }
        return null;
    }

    /**
     * Produce list of objects replacing query parameters with given values.
     *
     * @param conn
     * @param src
     * @param sql
     * @param params
     * @return List of target objects
     *
     */
    public static List getList(DbConnector conn, Class src, String sql, Object[] params) {
        // The list path of setToObject always returns getResultList's result, a List or null, so
        // the cast holds.
        return (List) setToObject(conn, null, sql, params, src, true);
    }

    /**
     * Set the result of SQL to given object, contains setter methods and fields
     * of the source object must be identical to the *select* fields of the SQL.
     *
     * @param conn
     * @param obj output object
     * @param sql
     * @param params
     *
     */
    public static void setToObject(DbConnector conn, Object obj, String sql, Object[] params) {
        setToObject(conn, obj, sql, params, null, false);
    }

    /**
     * Get the result of SQL to given object, contains setter methods and fields
     * of the source object must be identical to the *select* fields of the SQL.
     *
     * @param conn
     * @param src
     * @param sql
     * @param params
     * @return output object
     *
     */
    public static Object single(DbConnector conn, Class src, String sql, Object[] params) {
        return setToObject(conn, null, sql, params, src, false);
    }

    private static Object setToObject(DbConnector conn, Object obj, String sql, Object[] params, Class src, boolean list) {
        PreparedStatement ps;
        ResultSet rs = null;
        // Parameters are bound here rather than through DbUtil.setParam. java.util.Date values go
        // in as SQL DATE, so the time of day is not sent.
        short index = 1;
        try {
            ps = DbUtil.getPs(conn, false, sql, true);
            if (params != null) {
                for (Object param : params) {
                    if (param instanceof Date) {
                        ps.setDate(index++, new java.sql.Date(((Date) param).getTime()));
                    } else {
                        ps.setObject(index++, param);
                    }
                }
            }
            rs = ps.executeQuery();
            if (list) {
                return getResultList(rs, src);
            } else {
                return getResultSingle(obj, rs, src);
            }
        } catch (SQLException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | NoSuchMethodException | InstantiationException ex) {
            throw new DbException(ex, sql, params);
        } finally {
            DbUtil.close(rs);
        }
    }

    /**
     * Setters are resolved once per column from the result metadata and reused for every row. Each
     * column label is passed through StringUtil.initUpperCaseWords with "_" and matched against
     * set<name>, ignoring case.
     */
    private static List getResultList(ResultSet rs, Class src) throws NoSuchFieldException, InvocationTargetException, IllegalAccessException, NoSuchMethodException, SQLException, InstantiationException {
        List list;
        Method setMethod;
        if (rs != null) {
            list = new ArrayList();
            ResultSetMetaData meta = rs.getMetaData();
            int i, columns = meta.getColumnCount();
            // This instance exists only to test for DbEvent. src must therefore be instantiable
            // even when the result is empty.
            Object obj = ObjectFactory.getInstance(src);
            final boolean isDbEvent = (obj instanceof DbEvent);
            // getDeclaredMethods does not return inherited methods, so setters declared in a
            // superclass are never found.
            final Method[] methods = src.getDeclaredMethods();

            // Only columns with a setter are put into these maps, because ConcurrentHashMap
            // rejects null values. For any other column, get returns null and the column is
            // skipped.
            final Map<Integer, Method> methodMap = new ConcurrentHashMap();
            final Map<Integer, Class<?>[]> paramMap = new ConcurrentHashMap();
            for (i = 1; i <= columns; i++) {
                setMethod = findMethod(methods, StringUtil.initUpperCaseWords(meta.getColumnLabel(i), "_"));
                if (setMethod != null) {
                    methodMap.put(i, setMethod);
                    paramMap.put(i, setMethod.getParameterTypes());
                }
            }
                     
            // Each row gets a fresh instance. before() and after() wrap that row's setter calls.
            while (rs.next()) {
                obj = ObjectFactory.getInstance(src);
                if (isDbEvent) {
                    ((DbEvent) obj).before();
                }
                for (i = 1; i <= columns; i++) {
                    setMethod = methodMap.get(i);
                    if (setMethod != null) {
                        setVal(setMethod, rs, obj, i, paramMap.get(i));
                    }
                }
                if (isDbEvent) {
                    ((DbEvent) obj).after();
                }
                list.add(obj);
            }
            return list;
        }
        // A null result set gives null, not an empty list.
        return null;
    }

    /**
     * A given obj wins over src and its class is used. Otherwise a new instance is made from src.
     */
    private static Object getResultSingle(Object obj, ResultSet rs, Class src) throws NoSuchFieldException, InvocationTargetException, IllegalAccessException, NoSuchMethodException, SQLException, InstantiationException {
        Method setMethod;
        if (obj == null) {
            obj = ObjectFactory.getInstance(src);
        } else {
            src = obj.getClass();
        }
        if (rs != null) {
            final Method[] methods = src.getDeclaredMethods();
            int i;
            ResultSetMetaData meta = rs.getMetaData();
            int columns = meta.getColumnCount();
            final boolean isDbEvent = (obj instanceof DbEvent);
            // Every row writes into the same object, so the last row's values remain. With no
            // rows, the object is returned as created or as passed in.
            while (rs.next()) {
                if (isDbEvent) {
                    ((DbEvent) obj).before();
                }
                for (i = 1; i <= columns; i++) {
                    // Unlike the list path, the setter is looked up again for every column of
                    // every row.
                    setMethod = findMethod(methods, StringUtil.initUpperCaseWords(meta.getColumnLabel(i), "_"));
                    if (setMethod != null) {
                        final Class<?>[] pType = setMethod.getParameterTypes();
                        setVal(setMethod, rs, obj, i, pType);
                    }
                }
                if (isDbEvent) {
                    ((DbEvent) obj).after();
                }
            }
        }
        return obj;
    }

    /**
     * Only the first parameter type listed in the switch is used. Unlisted types are logged and
     * the next type is tried. If no type matches, nothing is set.
     */
    private static void setVal(Method setMethod, ResultSet rs, Object obj, int i, Class<?>[] pType) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, SQLException {
        // sets the value for the first supported parameter type
        for (Class<?> type : pType) {
            switch (type.getName()) {
                case "java.lang.String":
                    setMethod.invoke(obj, rs.getString(i));
                    break;
                case "java.lang.Long":
                case "long":
                    // getLong and getShort return 0 for SQL NULL and wasNull is not checked, so
                    // those setters receive 0, not null.
                    setMethod.invoke(obj, rs.getLong(i));
                    break;
                case "java.lang.Short":
                case "short":
                    setMethod.invoke(obj, rs.getShort(i));
                    break;
                case "java.lang.Integer":
                case "int":
                    int iValue = rs.getInt(i);
                    // wasNull must follow the getInt of the same column directly. A primitive int
                    // setter takes the 0 of SQL NULL, as invoke rejects null for it. The double
                    // case below works the same way.
                    setMethod.invoke(obj, rs.wasNull() && !type.isPrimitive() ? null : Integer.valueOf(iValue));
                    break;
                case "java.lang.Double":
                case "double":
                    double dValue = rs.getDouble(i);
                    setMethod.invoke(obj, rs.wasNull() && !type.isPrimitive() ? null : Double.valueOf(dValue));
                    break;
                case "java.util.Date":
                    // The value is read as SQL DATE, so any time of day in the column is not kept.
                    java.sql.Date date = rs.getDate(i);
                    if (date != null) {
                        setMethod.invoke(obj, new Date(date.getTime()));
                    } else {
                        // Wrapping null in an Object[] passes one null argument to the setter
                        // instead of a null varargs array.
                        setMethod.invoke(obj, new Object[]{null});
                    }
                    break;
                case "java.time.LocalDate":
                    java.sql.Date ld = rs.getDate(i);
                    if (ld != null) {
                        setMethod.invoke(obj, ld.toLocalDate());
                    } else {
                        setMethod.invoke(obj, new Object[]{null});
                    }
                    break;
                case "java.time.LocalDateTime":
                    Timestamp ldt = rs.getTimestamp(i);
                    if (ldt != null) {
                        setMethod.invoke(obj, ldt.toLocalDateTime());
                    } else {
                        setMethod.invoke(obj, new Object[]{null});
                    }
                    break;
                case "java.lang.Object":
                    Object object = rs.getObject(i);
                    setMethod.invoke(obj, rs.wasNull() ? null : object);
                    break;
                default:
                    Logger.getAnonymousLogger().log(Level.WARNING, "Your table field name {0} has not setter method in your {1}", new Object[]{type.getName(), setMethod.toString()});
                    continue;
            }
            // Returns after the first handled type. Only the default branch continues to the next
            // one.
            return;
        }
    }

    /**
     * Search for the setter method of a database field, ignoring case. The
     * last matching method is returned.
     *
     * @param methods
     * @param dbField
     * @return matching setter method or null
     *
     */
    private static Method findMethod(Method[] methods, String dbField) {
        // The setter name is "set" plus the field. The last match wins. The order of
        // getDeclaredMethods is unspecified, so same-named overloads are picked unpredictably.
        Method found = null;
        for (Method method : methods) {
            final String setterMethod = "set" + dbField;
            if (method.getName().equalsIgnoreCase(setterMethod)) {
                found = method;
            }
        }
        if (found == null) {
            // A warning is logged for each unmatched column. In getResultSingle this repeats for
            // every row.
            Logger.getAnonymousLogger().log(Level.WARNING, MessageFormat.format("No such method for field {0}", dbField));
        }
        return found;
    }

    /**
     * Execute queries written in a SQL file. Queries will be executed one by
     * one as long as it finds next sql query based on given text input. When a
     * line ends with a given text input (line ending, generally ;), the found
     * query is executed and the search for the next query begins. Queries can
     * contain input parameters.
     *
     * @param conn
     * @param fileName SQL file
     * @param lineEnding text to indicate the sql query end line.
     * @param params input parameters for all queries, be aware - the same
     * parameter will be used for every executed query. If the queries in SQL
     * file do not contain any parameter, you can pass *null*.
     * @throws java.io.IOException
     *
     */
    public static void executeFromFile(DbConnector conn, String fileName, String lineEnding, Object[] params) throws IOException {
        BufferedReader in = null;
        FileReader fr = null;
        StringBuilder sb = new StringBuilder(1024);

        try {
            fr = new FileReader(fileName);
            in = new BufferedReader(fr);
            String result = null;
            while ((result = in.readLine()) != null) {
                if (result != null) {
                    result = result.trim();
                    // Lines are trimmed and joined with a space so that a statement spanning
                    // several lines keeps its words separated.
                    sb.append(result).append(" ");
                    // A statement ends only when a trimmed line ends with lineEnding. Text after
                    // the last terminator is never executed.
                    if (result.endsWith(lineEnding)) {
                        result = sb.substring(0, sb.lastIndexOf(lineEnding));
                        // The same params are bound to every statement in the file. Each call
                        // begins the connection again.
                        execute(conn, result, params);
                        sb.setLength(0);
                    }
                }
            }
        } finally {
            if (fr != null) {
                fr.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }

}
