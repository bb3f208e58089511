/*
 * Builds SQL select and count statements from a main table name and a list of DataType fields. The
 * public entry points hand off to a private select or count. These walk the fields, skip
 * many-to-many ones, turn one-to-one fields into left outer joins through QuerySql.leftOuter, and
 * name every table through a TableAlias. The search-sort path first passes the filter to
 * QuerySql.search and appends the sort last. selectSearchSort2, selectList and count clear the
 * alias map when done, and the public select overload uses a fresh TableAlias instead.
 */
package wawo.entity.db.script;

import java.util.List;

import wawo.entity.core.DataFilter;
import wawo.entity.core.DataType;
import wawo.entity.core.DataTypeIs;
import wawo.entity.core.PageData;
import wawo.entity.core.ParamData;

public class ReadSql{
	/**
	 * Read by getTableAlias each time it is called, so a change affects only aliases created
	 * afterwards; when false, every alias is just the table name itself.
	 */
	public static boolean ENABLE_SHORT_TABLE_ALIAS = false;

	public static TableAlias getTableAlias(){
		return new TableAlias( ENABLE_SHORT_TABLE_ALIAS );
	}
	
	/**
	 * Creates search dynamic sql query with sort.
	 * 
	 * @return StringBuilder search sql
	 */
	public static StringBuilder selectSearchSortEdit(TableAlias ta,String mainTable, List<? extends DataType> selectFields, DataFilter filter, DataType sort){
		// With fkName false, one-to-one columns select the referenced key field through
		// getAliasField instead of the display field.
		return selectSearchSort2(ta, mainTable, selectFields, filter, sort,false);
	}
	
	/**
	 * 
	 * Creates Select sql for searching for records from target table.
	 * 
	 * @param selectFields , display model fields in UI with join fields
	 */
	public static StringBuilder selectSearchSort(TableAlias ta,String mainTable, List<? extends DataType> selectFields, DataFilter filter, DataType sort){
		return selectSearchSort2(ta, mainTable, selectFields, filter, sort,true);
	}
	
	private static StringBuilder selectSearchSort2(TableAlias ta,String mainTable, List<? extends DataType> selectFields, DataFilter filter, DataType sort,boolean fkName){
		PageData page = filter.getPageData();
		// Runs before select builds the statement; select then reads filter.getParamData() for its
		// condition text.
		QuerySql.search(ta, filter, page.getSearchKeyWord(), page.getSearchFields());
		StringBuilder sql = select(ta,mainTable,selectFields,filter.getParamData(),null,true,fkName);
		if (sort != null){
			// The sort is appended after the where text and uses the same alias map, so it has to
			// come before ta.clear().
			QuerySql.sort(ta,sort, sql, page.getSortOrder());
		}
		// Emptying the alias map after the sort lets the next statement built with this
		// TableAlias number its aliases from t1 again.
		ta.clear();
		return sql;
		
	}

	/**
	 * 
	 * Select sql for searching for records from target table.
	 * 
	 * @param fields , display model fields in UI with join fields
	 */
	public static StringBuilder selectList(TableAlias ta,String mainTable, List<? extends DataType> fields) {
		// No condition and no key field are passed, so the result has no where clause.
		StringBuilder sql = select(ta,mainTable, fields, null, null, true, true);
		ta.clear();
		return sql;
	}
	
	/**
	 * OTO will be display with FK name
	 * M2M will be ignored
	 * @param fields , display model fields in UI with join fields
	 */
	public static StringBuilder select(String mainTable, List<? extends DataType> fields, ParamData condition,String pkField,boolean isList,boolean fkName) {
		// A fresh TableAlias is used, so nothing needs clearing and short aliases start at t1.
		return select(getTableAlias(),mainTable,fields,condition,pkField,isList,fkName);
	}
	
	/**
	 * With isList true the main table is aliased and one-to-one fields become joins; with it false
	 * the table name stands as its own alias and one-to-one fields are read as plain columns. A
	 * non-null pkField wins over condition and yields one ? for the key value. Example with short
	 * aliases: mainTable users and field name of table users gives "select t1.name from users t1",
	 * because the field loop asks for the alias first.
	 */
	private static StringBuilder select(TableAlias ta,String mainTable, List<? extends DataType> fields, ParamData condition,String pkField,boolean isList,boolean fkName) {
		
		StringBuilder sql = new StringBuilder();
		StringBuilder joinLeftOuter = new StringBuilder();

		sql.append("select ");
		boolean more = false;
		for (DataType dataType : fields) {
			//skip
			if (DataTypeIs.manytomany(dataType)) {				
				continue;
			}
			
			// The comma goes only before fields after the first written one; skipped many-to-many
			// fields never set more, so no stray comma appears.
			if (more) sql.append(",");
			
			if (isList && DataTypeIs.onetoone(dataType)) {
				// Join text is kept in its own buffer because it must follow the from clause while
				// columns are still being written.
				QuerySql.leftOuter(dataType,joinLeftOuter,ta);
				sql.append( fkName ? ta.getAliasFieldList(dataType) : ta.getAliasField(dataType) );
				more=true;
				continue;
			}
			sql.append(ta.getAlias(dataType.getTableName())).append(".").append(dataType.getFieldName());
			more = true;
		}

		sql.append( " from " ).append( mainTable );
		// When isList is false the table name is repeated as its alias, giving "from users users".
		sql.append( " " ).append( isList ? ta.getAlias(mainTable) : mainTable );
		sql.append(joinLeftOuter.toString());

		if (pkField!=null) {
			sql.append(" where ").append( isList ? ta.getAlias(mainTable) : mainTable ).append('.').append(pkField).append("=?");
		}
		else {
			if (condition != null && condition.hasCondition()) {
				// The condition text is appended as is, directly after the joins, with no
				// separator added here.
				sql.append(condition.toString());
			}
		}
		return sql;
	}
	
	public static String count(String mainTable,String countFieldName, ParamData conditions) {
		return count(getTableAlias(),mainTable,countFieldName,conditions,null);
	}
	
	public static String countWithJoin(TableAlias ta,String mainTable,String countFieldName, ParamData conditions,List<? extends DataType> joinFields) {
		return count(ta,mainTable,countFieldName,conditions,joinFields);
	}
	
	public static String countWithJoin(String mainTable,String countFieldName, ParamData conditions,List<? extends DataType> joinFields) {
		return count(getTableAlias(),mainTable,countFieldName,conditions,joinFields);
	}
	
	/**
	 * A null countFieldName gives count(*). Only one-to-one join fields add joins, and conditions
	 * are appended whenever non-null, without the hasCondition check used in select. Example with
	 * short aliases: count("orders","id",null) yields "select count(t1.id) as total  from orders
	 * t1".
	 */
	private static String count(TableAlias ta,String mainTable,String countFieldName, ParamData conditions,List<? extends DataType> joinFields) {
		StringBuilder sql = new StringBuilder();
		sql.append("select count(");
		
		if(countFieldName != null) {
			// This is the first alias requested, so with short aliases the main table becomes t1
			// before any join alias.
			sql.append(ta.getAlias(mainTable)).append(".").append(countFieldName);
		}
		else {
			sql.append("*");
		}
		sql.append(") ");
		sql.append("as total ");
		
		StringBuilder joinLeftOuter = new StringBuilder();

		if (joinFields != null) {			
			for (DataType dataType : joinFields) {
				if (DataTypeIs.onetoone(dataType)) {
					QuerySql.leftOuter(dataType,joinLeftOuter,ta);
				}
			}
		}
		
		sql.append(" from ").append(mainTable).append(" ").append(ta.getAlias(mainTable));
		sql.append(joinLeftOuter.toString());

		if (conditions != null) {
			sql.append(conditions.toString());
		}
		ta.clear();
		return sql.toString();
	}
}
