/*
 * Binds Java values to JDBC prepared statements, builds and caches statements per connector, runs
 * plain SQL, and reads new keys. getPs creates a statement through ps, which begins the
 * connector's transaction for writes, and stores it in the connector's cache. setParams or setData
 * then bind values from a starting index, and after an insert getPkAuto or getPkSeq return the new
 * key. The close helpers ignore null and swallow SQLException.
 */
package wawo.entity.db.system;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.logging.Level;

import wawo.entity.core.AppDb;
import wawo.entity.core.AppLog;
import wawo.entity.core.Value;
import wawo.entity.db.script.SequenceSql;

public abstract class DbUtil {
	public static final boolean dbSchemaDebug = true;

	/**
	 * Select statements are created forward-only and read-only in ps.
	 */
	public static final int resultSetType = ResultSet.TYPE_FORWARD_ONLY;

	public static final int resultSetConcurrency = ResultSet.CONCUR_READ_ONLY;

	/**
	 * Appended to both auto-increment errors raised by getPkAuto.
	 */
	private static final String seqMessage = ", Provide a sequence name or Set autoincriment for your table";

	public static void setParam(PreparedStatement pm, Object[] params) throws SQLException {
		// JDBC parameter indexes start at 1.
		short i = 1;
		setParams(pm, params, i);
	}

	/**
	 * Writes params to the INFO log as a bracketed list, expanding String[], Integer[] and Long[]
	 * one level: {5, {"a","b"}, null} logs "[5,[a,b],null]". i only decides whether a comma is
	 * needed, and params must not be null.
	 */
	public static final void logPs(Object[] params) {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		int i = 0;
		int x = 0;
		for (Object param : params) {
			if (i > 0) {
				sb.append(",");
			}

			if (param == null) {
				sb.append(param);
				i++;
			} else if (param instanceof String[]) {
				sb.append("[");
				x = 0;
				for (String s : (String[]) param) {
					if (x > 0) {
						sb.append(",");
					}
					sb.append(s);
					x++;
				}
				sb.append("]");
				i++;
			} else if (param instanceof Integer[]) {
				sb.append("[");
				x = 0;
				for (Integer s : (Integer[]) param) {
					if (x > 0) {
						sb.append(",");
					}
					sb.append(s);
					x++;
				}
				sb.append("]");
				i++;
			} else if (param instanceof Long[]) {
				sb.append("[");
				x = 0;
				for (Long s : (Long[]) param) {
					if (x > 0) {
						sb.append(",");
					}
					sb.append(s);
					x++;
				}
				sb.append("]");
				i++;
			} else {
				sb.append(param);
				i++;
			}
		}
		sb.append("]");
		AppLog.log().log(Level.INFO, "{0} ", sb);
	}



	/**
	 * Binds each Value through setField from index i onward, one index per value; a null list
	 * binds nothing.
	 */
	static void setData(PreparedStatement pm, List<Value> conditions, short i) throws SQLException {
		if (conditions != null) {
			for (Value data : conditions) {
				setField(pm, data, i++);
			}
		}
	}

	/**
	 * Like setData, but every value goes straight to setObject with no Date conversion.
	 */
	static void setParamData(PreparedStatement pm, List<Value> conditions, short i) throws SQLException {
		if (conditions != null) {
			for (Value data : conditions) {
				if (data.getValue() == null) {
					pm.setObject(i++, null);
				} else {
					pm.setObject(i++, data.getValue());
				}
			}
		}
	}

	public static void setField(PreparedStatement pm, Value data, short i) throws SQLException {
		if (data.getValue() == null) {
			pm.setObject(i, null);
		}

		// Any java.util.Date, including its java.sql subclasses, is bound as a Timestamp with the
		// same millisecond time.
		if (data.getValue() instanceof java.util.Date) {
			java.util.Date d = (java.util.Date) data.getValue();
			java.sql.Timestamp dt = new java.sql.Timestamp(d.getTime());
			pm.setTimestamp(i, dt);
		} else {
			pm.setObject(i, data.getValue());
		}
	}

	/**
	 * pos is a boxed local, so the increments move binding along within this call only and the
	 * caller's value is unchanged. Example from pos 1: {"a", 7, new String[]{"x"}} binds setString
	 * at 1, 7 through setObject at 2, and a VARCHAR array at 3.
	 */
	public static void setParams(PreparedStatement pm, Object[] params, Short pos) throws SQLException {
		if (params != null) {
			DbUtil.logPs(params);
			for (Object param : params) {
				if (param == null) {
					pm.setObject(pos++, null);
				} else if (param instanceof String) {
					pm.setString(pos++, (String) param);
				} else if (param instanceof java.util.Date) {
					java.util.Date d = (java.util.Date) param;

					java.sql.Timestamp dt = new java.sql.Timestamp(d.getTime());
					pm.setTimestamp(pos++, dt);
				} else if (param instanceof Value) {
					Value value = (Value) param;
					setField(pm, value, pos++);
				} else {
					parseForPreparedStatement(pm, param, pos++);
				}
			}
		}
	}

	/**
	 * Binds one value at pos, using the typed setters for Integer and Long.
	 */
	static void setParamVal(PreparedStatement pm, Object param, Short pos) throws SQLException {
		if (param == null) {
			pm.setObject(pos++, null);
		} else if (param instanceof Integer) {
			pm.setInt(pos++, (Integer) param);
		} else if (param instanceof Long) {
			pm.setLong(pos++, (Long) param);
		} else if (param instanceof Value) {
			Value value = (Value) param;
			setField(pm, value, pos++);
		} else if (param instanceof java.util.Date) {
			java.util.Date d = (java.util.Date) param;
			java.sql.Timestamp dt = new java.sql.Timestamp(d.getTime());

			pm.setTimestamp(pos++, dt);
		} else {
			parseForPreparedStatement(pm, param, pos++);
		}
	}

	/**
	 * String[] and Integer[] become SQL arrays created by the statement's own connection; every
	 * other type, Long[] included, goes to setObject.
	 */
	protected static void parseForPreparedStatement(PreparedStatement pm, Object param, int pos) throws SQLException {
		if (param instanceof String[]) {
			Array arr = pm.getConnection().createArrayOf("VARCHAR", (String[]) param);
			pm.setArray(pos, arr);
			arr.free();
		} else if (param instanceof Integer[]) {
			Array arr = pm.getConnection().createArrayOf("INTEGER", (Integer[]) param);
			pm.setArray(pos, arr);
			arr.free();
		} else {
			pm.setObject(pos, param);
		}
	}

	/**
	 * Select statements begin no transaction. Write statements call begin first; with autopk on
	 * MySQL or SQL Server the statement also asks the driver for generated keys, which getPkAuto
	 * reads, and any other vendor gets a plain statement.
	 */
	static PreparedStatement ps(DbConnector con, boolean autopk, String sql, boolean select) throws SQLException {
		if (select) {
			return con.getConnection().prepareStatement(sql, resultSetType, resultSetConcurrency);
		}
		if (autopk) {
			if (DbIs.MYSQL(con.getDbVendor()) || DbIs.SQLSERVER(con.getDbVendor())) {
				con.begin();
				return con.getConnection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			}
		}
		con.begin();
		return con.getConnection().prepareStatement(sql);
	}

	public static final PreparedStatement getPs(DbConnector con, boolean autopk, String sql, boolean select)
			throws SQLException {
		PreparedStatement pm = null;
		// Statements are reused per connector by their SQL. A cached statement keeps the autopk
		// and select options it was created with. On a cache hit, the old bindings are cleared.
		pm = con.cache().get(sql);

		if (pm == null) {
			// Miss and hit log lines carry the SQL's hash code, so a hit can be matched in the log
			// to the line where the statement was first prepared.
			AppLog.log().log(Level.INFO, "{0} {1}", new Object[] { " " + sql.hashCode(), sql });
			pm = ps(con, autopk, sql, select);
			con.cache().put(sql, pm);
		} else {
			// ps is not called on a hit, so begin is not invoked here for a reused statement.
			AppLog.log().log(Level.INFO, "{0} {1}", new Object[] { " cache " + sql.hashCode(), sql });
			pm.clearParameters();
		}
		return pm;
	}

	static void handleExecute(DbConnector con, String query) {
		// Null or blank SQL is ignored without error.
		if (query == null || query.trim().length() < 1) {
			return;
		}
		Statement st = null;
		try {
			// begin runs first, so the statement joins the connector's transaction when
			// auto-commit is off; any failure, checked or not, is rethrown with the query text in
			// front.
			con.begin();
			st = con.getConnection().createStatement();
			st.execute(query);
		} catch (Throwable ex) {
			throw new DbException(query + " " + ex.getMessage(), ex);
		} finally {
			close(st);
		}
	}

	/**
	 * Delegates to the connector's close, which in DbConnectorBase commits open work before
	 * closing the cached statements and the connection.
	 */
	public static void close(DbConnector connector) {
		if (connector == null) {
			return;
		}
		connector.close();
	}

	/**
	 * This overload and the ones below ignore null and discard a SQLException from close.
	 */
	static void close(Connection con) {
		try {
			if (con == null) {
				return;
			}
			con.close();
		} catch (SQLException ex) {
		}
	}

	public static void close(ResultSet rs) {
		try {
			if (rs == null) {
				return;
			}
			rs.close();
		} catch (SQLException ex) {
		}
	}

	static void close(PreparedStatement ps) {
		try {
			if (ps == null) {
				return;
			}
			ps.close();
		} catch (SQLException ex) {
		}
	}

	public static void close(Statement st) {
		try {
			if (st == null) {
				return;
			}
			st.close();
		} catch (SQLException ex) {
		}
	}

	/**
	 * Reads the first column of the first generated-key row, so the statement must have been
	 * prepared with RETURN_GENERATED_KEYS and executed. No row, or a driver error, raises
	 * DbException carrying seqMessage.
	 */
	public static Long getPkAuto(PreparedStatement pm) {
		try (ResultSet rs = pm.getGeneratedKeys();) {
			if (rs != null && rs.next()) {
				return rs.getLong(1);
			}
		} catch (SQLException ex) {
			throw new DbException("AUTO INCREMENT ERROR: " + seqMessage, ex);
		}
		throw new DbException("AUTO INCREMENT ERROR: " + seqMessage);
	}

	public static Long getPkSeq(DbConnector con, String seq, String table) {
		// SequenceSql builds the vendor's query for seq, and its first result comes back as text
		// to be parsed; a non-numeric value throws NumberFormatException, and no result gives 0.
		String sql = SequenceSql.select(con.getDbVendor(), seq);
		String s = AppDb.first(con, sql, null);
		if (s != null) {
			return Long.valueOf(s);
		}
		return 0L;
	}

}
