/*
 * Appends where-clause text and bound values to a ParamData, one comparison per call. Each public
 * builder fixes the joining word and the bracket, upper and between flags, then calls handleAdd,
 * which writes the SQL text and adds the values to the same ParamData, so placeholder order and
 * value order stay aligned. Fragments are written in call order, so callers build a clause by
 * calling these in sequence and finish every opened group with close.
 */
package wawo.entity.db.script;

import wawo.entity.core.ParamData;
import wawo.entity.db.system.DbIs;
import wawo.entity.db.type.TCompare;
import wawo.entity.db.type.TLogic;

public final class DbConditionUtil {

	private DbConditionUtil() {
	}
	
	/**
	 * Private, so outside code opens a bracket only through the Open variants, which write the
	 * joining word before the bracket.
	 */
	private static void open(ParamData condition) {
		if (!condition.hasCondition()) {
			condition.filter(" where ");
		}
		condition.filter("(");
	}
	
	/**
	 * Balances a bracket opened by an Open variant; nothing checks that one is open.
	 */
	public static void close(ParamData condition) {
		condition.filter(")");
	}

	public static void orOpenUpper(ParamData condition, String fieldName, TCompare comp1, Object data1) {
		handleAdd(condition, TLogic.or, fieldName, comp1, data1, null, null, true, true);
	}

	public static void orOpen(ParamData condition, String fieldName, TCompare comp1, Object data1) {
		handleAdd(condition, TLogic.or, fieldName, comp1, data1, null, null, true, false);
	}

	public static void orOpenBetween(ParamData condition, String fieldName, Object data1, TLogic betweenLogic, Object data2) {
		handleAdd(condition, TLogic.or, fieldName, TCompare.between, data1, betweenLogic, data2, true, false);
	}

	public static void orUpper(ParamData condition, String fieldName, TCompare comp1, Object data1) {
		handleAdd(condition, TLogic.or, fieldName, comp1, data1, null, null, false, true);
	}

	public static void or(ParamData condition, String fieldName, TCompare comp1, Object data1) {
		handleAdd(condition, TLogic.or, fieldName, comp1, data1, null, null, false, false);
	}

	public static void orBetween(ParamData condition, String fieldName, Object data1, TLogic betweenLogic, Object data2) {
		handleAdd(condition, TLogic.or, fieldName, TCompare.between, data1, betweenLogic, data2, false, false);
	}

	public static void andUpper(ParamData condition, String fieldName, TCompare comp1, Object data1) {
		handleAdd(condition, TLogic.and, fieldName, comp1, data1, null, null, false, true);
	}

	public static void and(ParamData condition, String fieldName, TCompare comp1, Object data1) {
		handleAdd(condition, TLogic.and, fieldName, comp1, data1, null, null, false, false);
	}

	public static void andBetween(ParamData condition, String fieldName, Object data1, TLogic betweenLogic, Object data2) {
		handleAdd(condition, TLogic.and, fieldName, TCompare.between, data1, betweenLogic, data2, false, false);
	}

	public static void andOpenUpper(ParamData condition, String fieldName, TCompare comp1, Object data1) {
		handleAdd(condition, TLogic.and, fieldName, comp1, data1, null, null, true, true);
	}

	public static void andOpen(ParamData condition, String fieldName, TCompare comp1, Object data1) {
		handleAdd(condition, TLogic.and, fieldName, comp1, data1, null, null, true, false);
	}

	public static void andOpenBetween(ParamData condition, String fieldName, Object data1, TLogic betweenLogic, Object data2) {
		handleAdd(condition, TLogic.and, fieldName, TCompare.between, data1, betweenLogic, data2, true, false);
	}

	/**
	 * Writes one comparison: the where keyword for the first clause, otherwise the joining word
	 * (none when tLogical is null), then an optional opening bracket, optional upper(, the field,
	 * the comparison and its placeholders. A null or blank field name adds nothing, not even the
	 * bracket. comp1 must be non-null because its text is always written.
	 */
	protected static final void handleAdd(ParamData condition, TLogic tLogical, String fieldName, TCompare comp1, Object data1, TLogic betweenLogic, Object data2,
			boolean open, boolean upper) {
		if (condition == null)
			throw new NullPointerException("Condition is null");

		if (fieldName == null || fieldName.trim().length() <= 0) {
			return;
		}

		if (!condition.hasCondition()) {
			condition.filter(" where ");
		} else if (tLogical != null) {
			condition.filter(tLogical.toString());
		}

		if (open) {
			open(condition);
		}

		if (upper) {
			condition.filter("upper(");
		}

		condition.filter(fieldName);

		// On Postgres the column is cast to text before a like, so non-text columns can be
		// compared with like; when upper is set the cast lands inside it, as upper(field::text).
		if (DbIs.POSTGRES(condition.getDbVendor()) && comp1 == TCompare.like) {
			condition.filter("::text");
		}

		if (upper) {
			condition.filter(")");
		}

		condition.filter(comp1.toString());

		// data1 is bound as a single value to the one placeholder inside the brackets.
		if (TCompare.in == comp1 || TCompare.notin == comp1) {
			condition.filter("(");
			condition.filter("?");
			condition.filter(")");
			condition.add(data1);
		} else if (TCompare.between == comp1) {
			// data1 is added before data2 to match the left-to-right order of the two
			// placeholders.
			condition.add(data1);
			condition.filter("?");
			condition.filter(betweenLogic.toString());
			condition.filter("?");
			condition.add(data2);
		} else if (TCompare.isnull == comp1 || TCompare.isnotnull == comp1) {
			// nothing to do;
		} else {
			// Any other comparison takes exactly one placeholder bound to data1; isnull and
			// isnotnull above bind nothing and ignore the data.
			condition.filter("?");
			condition.add(data1);
		}

	}

}
