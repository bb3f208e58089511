/*
 * Builds SQL where-clause fragments into a DataFilter's parameter data, mapping each DataType
 * field to its aliased column through a TableAlias and passing the work to
 * DbConditionUtil.handleAdd. The public builders differ only in four choices: the joining word
 * (and or or), whether an opening bracket goes before the field (Open), whether the field is
 * wrapped in upper() (Upper), and whether a between comparison with a second value is used. A
 * caller that uses an Open variant or open must later call close on the same filter to balance the
 * bracket.
 */
package wawo.entity.db.script;

import wawo.entity.core.DataFilter;
import wawo.entity.core.DataType;
import wawo.entity.db.type.TCompare;
import wawo.entity.db.type.TLogic;

public final class ConditionUtil {

	private ConditionUtil() {}
	
	/**
	 * Does nothing when the filter or its parameter data is null, so it can be called before any
	 * condition exists; otherwise it delegates to clear on the parameter data.
	 */
	public static void clearCondition(DataFilter condition) {
		if (condition != null && condition.getParamData() != null) {
			condition.getParamData().clear();
		}
	}

	/**
	 * Starts a bracketed group, writing the where keyword first only when the parameter data
	 * reports no condition yet. Unlike clearCondition, this needs a non-null filter and parameter
	 * data.
	 */
	public static void open(DataFilter condition) {
		if (!condition.getParamData().hasCondition()) {
			condition.getParamData().filter(" where ");
		}
		condition.getParamData().filter("(");
	}

	/**
	 * Closes a group started by open or by an Open variant; it writes no checks, so unbalanced
	 * calls produce unbalanced SQL.
	 */
	public static void close(DataFilter condition) {
		condition.getParamData().filter(")");
	}

	/**
	 * Example: on a filter that already has a condition, this writes the or word, an opening
	 * bracket, then upper(aliased field), the comparison and one placeholder bound to data1.
	 */
	public static void orOpenUpper(TableAlias tableAlias, DataFilter condition, DataType fieldName, TCompare comp1, Object data1) {
		handleAdd(tableAlias, condition, TLogic.or, fieldName, comp1, data1, null, null, true, true);
	}

	public static void orOpen(TableAlias tableAlias, DataFilter condition, DataType fieldName, TCompare comp1, Object data1) {
		handleAdd(tableAlias, condition, TLogic.or, fieldName, comp1, data1, null, null, true, false);
	}

	/**
	 * betweenLogic is written between the two placeholders and must be non-null; data1 and data2
	 * are bound in that order.
	 */
	public static void orOpenBetween(TableAlias tableAlias, DataFilter condition, DataType fieldName, Object data1, TLogic betweenLogic, Object data2) {
		handleAdd(tableAlias, condition, TLogic.or, fieldName, TCompare.between, data1, betweenLogic, data2, true, false);
	}

	public static void orUpper(TableAlias tableAlias, DataFilter condition, DataType fieldName, TCompare comp1, Object data1) {
		handleAdd(tableAlias, condition, TLogic.or, fieldName, comp1, data1, null, null, false, true);
	}

	public static void or(TableAlias tableAlias, DataFilter condition, DataType fieldName, TCompare comp1, Object data1) {
		handleAdd(tableAlias, condition, TLogic.or, fieldName, comp1, data1, null, null, false, false);
	}

	public static void orBetween(TableAlias tableAlias, DataFilter condition, DataType fieldName, Object data1, TLogic betweenLogic, Object data2) {
		handleAdd(tableAlias, condition, TLogic.or, fieldName, TCompare.between, data1, betweenLogic, data2, false, false);
	}

	public static void andUpper(TableAlias tableAlias, DataFilter condition, DataType fieldName, TCompare comp1, Object data1) {
		handleAdd(tableAlias, condition, TLogic.and, fieldName, comp1, data1, null, null, false, true);
	}

	public static void and(TableAlias tableAlias, DataFilter condition, DataType fieldName, TCompare comp1, Object data1) {
		handleAdd(tableAlias, condition, TLogic.and, fieldName, comp1, data1, null, null, false, false);
	}

	public static void andBetween(TableAlias tableAlias, DataFilter condition, DataType fieldName, Object data1, TLogic betweenLogic, Object data2) {
		handleAdd(tableAlias, condition, TLogic.and, fieldName, TCompare.between, data1, betweenLogic, data2, false, false);
	}

	public static void andOpenUpper(TableAlias tableAlias, DataFilter condition, DataType fieldName, TCompare comp1, Object data1) {
		handleAdd(tableAlias, condition, TLogic.and, fieldName, comp1, data1, null, null, true, true);
	}

	public static void andOpen(TableAlias tableAlias, DataFilter condition, DataType fieldName, TCompare comp1, Object data1) {
		handleAdd(tableAlias, condition, TLogic.and, fieldName, comp1, data1, null, null, true, false);
	}

	public static void andOpenBetween(TableAlias tableAlias, DataFilter condition, DataType fieldName, Object data1, TLogic betweenLogic, Object data2) {
		handleAdd(tableAlias, condition, TLogic.and, fieldName, TCompare.between, data1, betweenLogic, data2, true, false);
	}

	/**
	 * The field is turned into its aliased column name before delegation, so tableAlias and
	 * condition must both be non-null here.
	 */
	private static void handleAdd(TableAlias tableAlias, DataFilter condition, TLogic tLogical, DataType fieldName, TCompare comp1, Object data1, TLogic betweenLogic,
			Object data2, boolean open, boolean upper) {
		DbConditionUtil.handleAdd(condition.getParamData(), tLogical, tableAlias.getAliasField(fieldName), comp1, data1, betweenLogic, data2, open, upper);
	}

}
