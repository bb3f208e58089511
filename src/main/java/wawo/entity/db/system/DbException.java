/*
 * Unchecked wrapper for database failures; the constructors that take SQL put the statement and
 * its numbered bound values in front of the cause's message.
 */
package wawo.entity.db.system;

import java.util.List;

import wawo.entity.core.Value;

public class DbException extends RuntimeException {
	public DbException() {
		super();
	}

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable throwable) {
		super(throwable);
	}

	public DbException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public DbException(Throwable throwable, String sql, Object[] params) {
		this(throwable, sql, null, params);
	}

	public DbException(Throwable throwable, String sql, List<? extends Value> params, Object[] conditions) {
		super(DbException.log(sql, params, conditions) + throwable.getMessage(), throwable);
	}

	private static String log(String sql, List<? extends Value> params, Object[] conditions) {
		StringBuilder sb = new StringBuilder();
		sb.append(sql);
		// Numbering starts at 1 and runs from params on into conditions, in placeholder order.
		// Example: sql "update t set a=? where id=?", params [Value x] and conditions [5] give the
		// SQL, then "\n1=x\n2=5", then the cause's message; a null params list adds a newline and
		// a space instead.
		short i = 1;
		i = appendValues(sb, params, i);
		if (conditions != null) {
			appendConditions(sb, conditions, i);
		}

		return sb.toString();
	}

	private static short appendConditions(StringBuilder sb, Object[] params, short i) {
		if (params == null) {
			sb.append("\n ");
		} else {

			for (Object data : params) {
				sb.append("\n").append(i++).append("=").append(data);
			}
		}

		return i;
	}

	private static short appendValues(StringBuilder sb, List<? extends Value> params, short i) {
		if (params == null) {
			sb.append("\n ");
		} else {

			for (Value data : params) {
				sb.append("\n").append(i++).append("=").append(data.getValue());
			}
		}

		return i;
	}
}
