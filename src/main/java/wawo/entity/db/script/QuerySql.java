/*
 * Generates SQL text for paging, keyword search, sorting, inserts, updates and left outer joins.
 * Search and equality filters go through DbConditionUtil, adding text and bound values to a
 * ParamData, while paging and sorting append to a StringBuilder holding the select. Field kinds
 * are told apart with DataTypeIs, and column names come from TableAlias. Because values are bound
 * by position, pagination must run after all filters have added theirs, since its placeholders sit
 * at the end of the query.
 */
package wawo.entity.db.script;

import java.util.List;

import wawo.entity.core.DataFilter;
import wawo.entity.core.DataType;
import wawo.entity.core.DataTypeIs;
import wawo.entity.core.ParamData;
import wawo.entity.db.system.DbConstant;
import wawo.entity.db.system.DbIs;
import wawo.entity.db.type.TCompare;

public abstract class QuerySql {

	/**
	 * Reads the start offset and page size from the filter's page data and binds them into the
	 * same filter's parameter data.
	 */
	public static final void pagination(DataFilter filter, StringBuilder selectQuery) {
		pagination(filter.getPageData().getStart(), filter.getPageData().getPageSize(), filter.getParamData(), selectQuery);
	}

	/**
	 * Each vendor gets its own syntax, and the values are added in the order their placeholders
	 * appear. Postgres and MySQL bind the page size and then the offset; an unknown vendor throws
	 * instead of returning an unpaged query.
	 */
	public static final void pagination(int from, int pageSize, ParamData p, StringBuilder selectQuery) {
		String dbVendor = p.getDbVendor();

		if (DbIs.POSTGRES(dbVendor) || DbIs.MYSQL(dbVendor)) {
			selectQuery.append(" limit ? offset ?");
			p.add(pageSize);
			p.add(from);
		} else if (DbIs.ORACLE(dbVendor)) {
			// rownum is 1-based
			from++;
			// Oracle has no limit clause, so the existing query is wrapped in two nested selects
			// that number rows with rownum and keep a window of them.
			String query = selectQuery.toString();
			selectQuery.setLength(0);
			selectQuery.append("select * from (select wawo.*,rownum wawox from (").append(query);
			selectQuery.append(") wawo where rownum <= ? ) where wawox >=?");
			// Example: from 20 and pageSize 10 become from 21, binding 30 as the upper rownum
			// bound and 21 as the lower bound, so rows 21 to 30 are returned.
			p.add(from + pageSize - 1);
			p.add(from);
		} else if (DbIs.DERBY(dbVendor)) {
			// SELECT <select list> FROM <user table> ORDER BY <order column> OFFSET <n1> ROWS> FETCH NEXT <n2> ROWS ONLY
			selectQuery.append(" offset ? rows fetch next ? rows only");
			// Derby binds the offset before the row count, the reverse of the limit form above.
			p.add(from);
			p.add(pageSize);
		} else {
			throw new UnsupportedOperationException("Not yet implemented for this DbVendor " + dbVendor);
		}

	}

	// 'Search Keyword ' combine all searchable fields with 'Or'
	public static void search(TableAlias tableAlias, DataFilter condition, String searchKeyWord, List<? extends DataType> searchFields) {
		// A null or empty keyword adds no condition at all. Otherwise searchFields must be
		// non-null.
		if (searchKeyWord == null || searchKeyWord.length() < 1) {
			return;
		}

		// When a condition already exists, the first search clause is joined with and and opens a
		// bracket, so the or-joined search terms cannot loosen the earlier filter; bracket records
		// that a close is owed.
		boolean andNext = hasCondition(condition);
		boolean bracket = andNext;
		// The keyword is upper-cased and wrapped in % so like finds it anywhere in a column.
		// Example: "ab" becomes "%AB%".
		searchKeyWord = new StringBuilder().append("%").append(searchKeyWord.toUpperCase()).append("%").toString();

		for (DataType f : searchFields) {
			if (DataTypeIs.manytomany(f)) {
				continue;
			}
			applySearch(tableAlias, condition.getParamData(), searchKeyWord, f, andNext);
			// After the first applied field, every later field is or-joined inside the same group.
			andNext = false;
		}

		// Closes only when a bracket was opened, that is, when there was an earlier condition and
		// at least one non many-to-many field was applied.
		if (bracket && !andNext) {
			ConditionUtil.close(condition);
		}

	}
	
	/**
	 * Text and file columns are compared through upper(), while the value is bound as given.
	 * Number, one-to-one, date and decimal columns use a plain equal. Many-to-many adds nothing,
	 * and any other kind throws.
	 */
	public static void andEqual(TableAlias tableAlias, ParamData condition, DataType f, Object value) {
		if (DataTypeIs.text(f) || DataTypeIs.file(f)) {
			DbConditionUtil.andUpper(condition, tableAlias.getAliasFieldMain(f), TCompare.equal, value);
		} else if (DataTypeIs.number(f) || DataTypeIs.onetoone(f) || DataTypeIs.date(f) || DataTypeIs.decimal(f)) {
			DbConditionUtil.and(condition,tableAlias.getAliasFieldMain(f), TCompare.equal, value);

		} else if (DataTypeIs.manytomany(f)) {
			// many-to-many fields are not filtered
		} else {
			throw new UnsupportedOperationException("Not yet implemented" + f.toString());
		}
	}
	/**
	 * Text, file and one-to-one columns are matched through upper(), while number and date-like
	 * columns use like without upper(). The keyword is bound as given.
	 */
	private static void applySearch(TableAlias tableAlias, ParamData condition, String keyWord, DataType f, boolean andNext) {

		if (DataTypeIs.text(f) || DataTypeIs.file(f) || DataTypeIs.onetoone(f)) {
			if (andNext) {
				DbConditionUtil.andOpenUpper(condition, tableAlias.getAliasFieldList(f), TCompare.like, keyWord);
			} else {
				DbConditionUtil.orUpper(condition, tableAlias.getAliasFieldList(f), TCompare.like, keyWord);
			}
		} else if (DataTypeIs.number(f) || DataTypeIs.date(f) || DataTypeIs.datetime(f) || DataTypeIs.time(f) || DataTypeIs.decimal(f)) {
			if (andNext) {
				DbConditionUtil.andOpen(condition, tableAlias.getAliasFieldList(f), TCompare.like, keyWord);
			} else {
				DbConditionUtil.or(condition, tableAlias.getAliasFieldList(f), TCompare.like, keyWord);
			}
		} else if (DataTypeIs.manytomany(f)) {
			// many-to-many fields are not searched
		} else {
			throw new UnsupportedOperationException("Not yet implemented" + f.toString());
		}
	}

	// 'Search Keyword' combine all searchable fields with 'Or'
	public static final void search(ParamData condition, String keyWord, String[] strFields, String[] numFields, String[] dateFields) {
		// Same bracket scheme as the DataType search: the first field overall is and-joined and
		// bracketed only if a condition already exists.
		boolean andNext = condition.hasCondition();
		boolean bracket = andNext;
		// The keyword is upper-cased only when string fields are given; it is never wrapped in %,
		// so the caller supplies any wildcards.
		if (strFields != null) {
			if (keyWord != null) {
				keyWord = keyWord.toUpperCase();
			}

			for (String s : strFields) {
				if (andNext) {
					DbConditionUtil.andOpenUpper(condition, s, TCompare.like, keyWord);
					andNext = false;
				} else {
					DbConditionUtil.orUpper(condition, s, TCompare.like, keyWord);
				}
			}
		}

		// Number and then date fields follow the string fields and continue the same or-group,
		// with like and no upper().
		if (numFields != null) {
			for (String s : numFields) {
				if (andNext) {
					DbConditionUtil.andOpen(condition, s, TCompare.like, keyWord);
					andNext = false;
				} else {
					DbConditionUtil.or(condition, s, TCompare.like, keyWord);
				}
			}
		}

		if (dateFields != null) {
			for (String s : dateFields) {
				if (andNext) {
					DbConditionUtil.andOpen(condition, s, TCompare.like, keyWord);
					andNext = false;
				} else {
					DbConditionUtil.or(condition, s, TCompare.like, keyWord);
				}
			}
		}

		// Closes the group only if an earlier condition existed and at least one field was
		// written.
		if (bracket && !andNext) {
			DbConditionUtil.close(condition);
		}

	}

	/**
	 * Treats a null filter or null parameter data as having no condition.
	 */
	private static boolean hasCondition(DataFilter condition) {
		if (condition == null) {
			return false;
		}
		if (condition.getParamData() == null) {
			return false;
		}
		return (condition.getParamData().hasCondition());
	}

	/**
	 * Index 0 starts the order by clause; sortMore passes 1 so the field is appended after a comma
	 * to an existing clause.
	 */
	public static void sort(TableAlias tableAlias, DataType field, StringBuilder query, String sortOrder) {
		sort(tableAlias, field, query, sortOrder, 0);
	}

	public static void sortMore(TableAlias tableAlias, DataType field, StringBuilder query, String sortOrder) {
		sort(tableAlias, field, query, sortOrder, 1);
	}

	public static void sort(TableAlias tableAlias, DataType field, StringBuilder query, String sortOrder, int index) {

		// One-to-one fields sort on the aliased list column, but the sort kind is picked from the
		// referenced display field; if that is null, nothing is appended.
		if (DataTypeIs.onetoone(field)) {
			// For OneToOne Relationship,we like to sort as per referrenceTo display
			// value
			applySort(tableAlias.getAliasFieldList(field), query, sortOrder, field.getReferenceToDisplay(), index);
		} else if (DataTypeIs.manytomany(field)) {
			// many-to-many fields are not sorted
		} else {
			applySort(tableAlias.getAliasFieldList(field), query, sortOrder, field, index);
		}
	}

	/**
	 * Text and file sort on upper(); number, decimal and date-like fields sort on the plain
	 * column. Other kinds throw. The trailing space separates whatever the caller appends next.
	 */
	private static void applySort(String aliasField, StringBuilder query, String sortOrder, DataType field, int pos) {
		if (field == null) {
			return;
		}

		if (DataTypeIs.text(field) || DataTypeIs.file(field)) {
			sortStr(aliasField, query, sortOrder, pos);
		} else if (DataTypeIs.number(field) || DataTypeIs.decimal(field)) {
			sortNum(aliasField, query, sortOrder, pos);
		} else if (DataTypeIs.date(field) || DataTypeIs.datetime(field) || DataTypeIs.time(field)) {
			sortDate(aliasField, query, sortOrder, pos);
		} else {
			throw new UnsupportedOperationException("Not yet implemented field type =" + field.getFieldType());
		}
		query.append(" ");
	}


	/**
	 * Sorts case-insensitively by comparing upper-cased values.
	 */
	public static final void sortStr(String aliasField, StringBuilder query, String sortOrder, int index) {
		if (index == 0) {
			query.append(" order by ");
		} else {
			query.append(", ");
		}

		// Only a value equal to DESCENDING ignoring case sorts descending; null or any other text
		// sorts ascending.
		query.append("upper(").append(aliasField).append(") ").append(DbConstant.DESCENDING.equalsIgnoreCase(sortOrder) ? DbConstant.DESCENDING : DbConstant.ASCENDING);
	}

	public static final void sortNum(String aliasField, StringBuilder query, String sortOrder, int index) {
		if (index == 0) {
			query.append(" order by ");
		} else {
			query.append(", ");
		}
		query.append(aliasField).append(" ").append(DbConstant.DESCENDING.equalsIgnoreCase(sortOrder) ? DbConstant.DESCENDING : DbConstant.ASCENDING);
	}

	/**
	 * Produces the same text as sortNum; the separate method lets callers pick by field kind.
	 */
	public static final void sortDate(String aliasField, StringBuilder query, String sortOrder, int index) {
		if (index == 0) {
			query.append(" order by ");
		} else {
			query.append(", ");
		}
		query.append(aliasField).append(" ").append(DbConstant.DESCENDING.equalsIgnoreCase(sortOrder) ? DbConstant.DESCENDING : DbConstant.ASCENDING);
	}

	/**
	 * A null sortField appends nothing, as does a field found in none of the lists. Lists are
	 * checked string, number, then date, and within each the qualified name is tried before the
	 * bare one, all ignoring case.
	 */
	public static final void sort(String alias, String sortField, String sortBy, StringBuilder query, String[] strFields, String[] numFields, String[] dateFields) {
		if (sortField == null) {
			return;
		}

		// Without a dot in sortField, a non-empty alias gets a separator. Example: alias "t" and
		// sortField "Name" give "t.name".
		if (!sortField.contains(".")) {
			if ((alias != null) && (alias.length() > 0)) {
				alias += ".";
			}
		}
		alias += sortField.toLowerCase();

		// for Str
		if ((strFields != null) && exist(alias, strFields)) {
			QuerySql.sortStr(alias, query, sortBy, 0);
		} else if ((strFields != null) && exist(sortField, strFields)) {
			QuerySql.sortStr(sortField, query, sortBy, 0);
		} else if ((numFields != null) && exist(alias, numFields)) {
			// for number
			QuerySql.sortNum(alias, query, sortBy, 0);
		} else if ((numFields != null) && exist(sortField, numFields)) {
			QuerySql.sortNum(sortField, query, sortBy, 0);
		} else if ((dateFields != null) && exist(alias, dateFields)) {
			// for date
			QuerySql.sortDate(alias, query, sortBy, 0);
		} else if ((dateFields != null) && exist(sortField, dateFields)) {
			QuerySql.sortDate(sortField, query, sortBy, 0);
		}
	}

	/**
	 * Matches ignoring case; a null array never matches.
	 */
	private static boolean exist(String sortField, String[] strings) {
		if (strings != null) {
			for (String field : strings) {
				if (field.equalsIgnoreCase(sortField)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Example: table "t" and fields "a,b" give "insert into t (a,b) values (?,?)", with one
	 * placeholder per comma-separated field. Names are not trimmed.
	 */
	public static String insert(String table, String fields) {
		String[] field = fields.split(",");
		StringBuilder sb = new StringBuilder("insert into ");
		StringBuilder q = new StringBuilder();
		sb.append(table).append(" (");
		q.append("(");

		boolean m = false;
		for (String f : field) {
			if (m) {
				sb.append(",");
				q.append(",");
			}
			sb.append(f);
			q.append("?");
			m = true;
		}

		q.append(")");
		sb.append(") values ");
		sb.append(q.toString());

		return sb.toString();
	}

	/**
	 * The last field becomes the where key and all earlier fields the set list. Example: table "t"
	 * and fields "a,b,id" give "update t set a=?,b=? where id=?", so values must be bound in that
	 * order.
	 */
	public static String update(String table, String fields) {
		String[] field = fields.split(",");
		StringBuilder sb = new StringBuilder("update ");
		sb.append(table).append(" set ");

		boolean m = false;
		short i = 0;
		int len = field.length;
		--len;
		for (String f : field) {
			if (i == len) {
				sb.append(" where ").append(f).append("=?");
				break;
			}

			if (m) {
				sb.append(",");
			}
			sb.append(f).append("=?");
			m = true;
			++i;
		}

		return sb.toString();
	}

	/**
	 * Joins the referenced table under the field's table alias, matching its referenced column to
	 * this field's column on the alias of this field's own table. Example: " left outer join dept
	 * d on (d.id = e.dept_id)".
	 */
	public static void leftOuter(DataType field, StringBuilder leftOuter, TableAlias tableAlias) {
		String relTable = field.getReferenceTo().getTableName();
		String alias = tableAlias.getAliasTable(field);

		leftOuter.append(" left outer join ").append(relTable).append(" ").append(alias);
		leftOuter.append(" on (").append(alias).append(".").append(field.getReferenceTo().getFieldName());
		leftOuter.append(" = ").append(tableAlias.getAlias(field.getTableName())).append(".").append(field.getFieldName()).append(")");
	}

}
