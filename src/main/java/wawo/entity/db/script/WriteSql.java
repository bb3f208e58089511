/*
 * Builds insert statements from a field list. cloneSql copies rows between tables with an
 * insert-select and fills the primary key from a sequence when a name is given. insertSqlScript
 * builds a parameterized insert with one ? per column. Both skip many-to-many fields and throw
 * DbException on a null field list.
 */
package wawo.entity.db.script;

import java.util.List;

import wawo.entity.core.DataType;
import wawo.entity.core.DataTypeIs;
import wawo.entity.db.system.DbException;

public abstract class WriteSql {
	
	public static String cloneSql(String dbVendor, String toTable,String sourceTable,List<? extends DataType> datas,String sequenceName){
		StringBuilder sql = new StringBuilder();
		StringBuilder field = new StringBuilder();
		StringBuilder select = new StringBuilder();
		sql.append("insert into ").append(toTable).append(" (");

		if ( datas == null ) {
			throw new DbException("No fields found, fields are empty in model =" + toTable);
		}

		boolean more = false;
		DataType pk = null;

		for (DataType dataType : datas) {

			//skip
			if (DataTypeIs.manytomany(dataType)) {
				continue;
			}

			// pk keeps the last primary key field seen. With a sequence it moves to the end and
			// its value comes from the sequence; without one it is copied like any column.
			// Example: fields id (key) and name, Postgres, sequence s_t gives "insert into t2
			// (name,id) select name,nextval('s_t') from t1".
			if (dataType.isPrimaryKey()) {
				pk = dataType;
				// the key is filled from the sequence below
				if (sequenceName != null) {
					continue;
				}
			}

			if ( more ) {
				field.append(",");
				select.append(",");
			}

			field.append( dataType.getFieldName() );
			select.append( dataType.getFieldName() );
			more = true;
		}

		if ( pk != null && sequenceName != null ) {
			// more is false when no column was written yet, so no leading comma is added.
			if(more) {
				field.append(",");
				select.append(",");
			}
			
			field.append( pk.getFieldName() );
			select.append( SequenceSql.insert(dbVendor, sequenceName) );
		}

		// The same names are used on both sides, so source and target need matching column names.
		sql.append( field ).append(")").append(" select ").append(select).append(" from ").append(sourceTable);
		return sql.toString();
	}
	
	public static String insertSqlClone(String tableName, List<? extends DataType> datas,String sequenceName) {
		return insertSqlScript(tableName, datas, sequenceName, true);
	}

	public static String insertSql( String tableName, List<? extends DataType> datas,String sequenceName ) {
		return insertSqlScript(tableName, datas, sequenceName, false);
	}
	
	/**
	 * Key columns are collected apart and added at the end only when clone is true, or when a key
	 * exists and a sequence name is given; even then they get ? placeholders, not a sequence call.
	 * Example: id (key) and name give "insert into t (name,id) values (?,?)" with clone, and
	 * "insert into t (name) values (?)" from insertSql without a sequence.
	 */
	public static String insertSqlScript(String tableName, List<? extends DataType> datas,String sequenceName,boolean clone) {
		
		StringBuilder sql = new StringBuilder();
		StringBuilder field = new StringBuilder();
		StringBuilder pk = new StringBuilder();
		StringBuilder pkQ = new StringBuilder();
		StringBuilder question = new StringBuilder();
		sql.append("insert into ").append(tableName).append(" (");

		if ( datas == null ) {
			throw new DbException("No fields found, fields are empty in model =" + tableName);
		}

		boolean more = false;
		boolean morePk = false;

		for (DataType data : datas) {
			//skip
			if (DataTypeIs.manytomany(data)) {
				continue;
			}

			// primary key columns are collected separately
			if (data.isPrimaryKey()) {
				if ( morePk ) {
					pk.append(",");
					pkQ.append(",");
				}
				
				pk.append(data.getFieldName());
				pkQ.append("?");
				morePk = true;
				continue;
			}

			if (more) {
				field.append(",");
				question.append(",");
			}

			field.append(data.getFieldName());
			question.append("?");
			more = true;
		}

		// add the primary key columns when cloning or when a sequence supplies them
		if ( ( clone || ( morePk && sequenceName != null ) ) ) {
			// The comma is added only when both lists have content; with clone and no key, empty
			// builders are appended.
			if(more && morePk) {
				field.append(",");
				question.append(",");
			}
			
			field.append(pk);
			question.append(pkQ);
		}

		sql.append(field).append(")").append(" values (").append(question).append(")");
		return sql.toString();
	}

}
