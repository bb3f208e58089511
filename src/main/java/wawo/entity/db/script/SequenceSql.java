/*
 * Returns vendor-specific sequence SQL, choosing a branch by DbIs checks on the vendor string.
 * insert gives the next-value expression, which select wraps in a statement and WriteSql.cloneSql
 * embeds in an insert-select. For vendors without a branch, insert, select and create throw
 * UnsupportedOperationException, while drop prints a warning and returns null. For MySQL, create
 * and renameSequence return null.
 */
package wawo.entity.db.script;

import wawo.entity.db.system.DbIs;

public class SequenceSql{
	/**
	 * Expression yielding the next value of the sequence, usable inside select or insert statements.
	 */
	public static String insert(String dbVendor,String sequenceName){
		// Example: Oracle with sequence s_x gives "s_x.nextval"; Postgres gives "nextval('s_x')".
		if(DbIs.ORACLE(dbVendor)) {
			return sequenceName + ".nextval";
		}
		else if(DbIs.POSTGRES(dbVendor)) {
			return "nextval('" + sequenceName + "')";
		}
		
		throw new UnsupportedOperationException("Not yet implemented, DbVendor sequence is not implemented for database " + dbVendor);
	}
	
	public static String select(String dbVendor,String sequenceName){
		if(DbIs.ORACLE(dbVendor)) {
			// Oracle needs a from clause, hence dual; Postgres can select the expression alone.
			return "select " + insert(dbVendor,sequenceName) + " from dual";
		}
		else if(DbIs.POSTGRES(dbVendor)) {
			return "select " + insert(dbVendor,sequenceName);
		}
		throw new UnsupportedOperationException("Not yet implemented, DbVendor sequence is not implemented for database " + dbVendor);
	}
	
	public static String alterToMax(String dbVendor,String sequenceName,long startValue){
		// dbVendor is not read; every vendor gets this same text.
		return "alter sequence " + sequenceName +"  restart with " + startValue;
	}
	
	public static String create(String dbVendor,String sequenceName,int startwith) {
		
		if(DbIs.ORACLE(dbVendor)) {
			// Oracle and Postgres share the same text; startwith 1 gives "create sequence s_x
			// start with 1 increment by 1 ".
			return "create sequence " + sequenceName + " start with " + startwith + " increment by 1 ";
		}
		else if(DbIs.POSTGRES(dbVendor)) {
			return "create sequence " + sequenceName + " start with " + startwith + " increment by 1 ";
		}
		else if(DbIs.MYSQL(dbVendor)) {
			// Callers get null rather than an exception, so they must skip running a statement.
			return null; //mysql doesn't need sequence 
		}
		throw new UnsupportedOperationException("Not yet implemented, DbVendor sequence is not implemented for database " + dbVendor);
	}
	
	public static String renameSequence(String dbVendor,String oldName,String newname) {
		StringBuilder sb = new StringBuilder();
		if(DbIs.POSTGRES(dbVendor)) {
			sb.append("alter sequence ").append(oldName).append(" rename to ").append(newname);
		}
		else if(DbIs.MYSQL(dbVendor)) {
			return null; //mysql has no sequence, as create shows
		}
		else if(DbIs.ORACLE(dbVendor)||DbIs.DERBY(dbVendor) ) {
			// Any vendor not matched by an earlier branch falls through to the rename table text
			// below.
			sb.append(" rename sequence ").append(oldName).append(" to ").append(newname);
		}
		else if(DbIs.SQLSERVER(dbVendor)) {
			return "sp_rename '"+ oldName + "', '" + newname + "'";
		}
		else {
			sb.append(" rename table ").append(oldName).append(" to ").append(newname); 
		}
		return sb.toString();
	}
	
	public static String drop(String dbVendor,String sequenceName) {
		if(DbIs.ORACLE(dbVendor) || DbIs.POSTGRES(dbVendor)) {
			return "drop sequence " + sequenceName;
		}
		// Unlike create, an unknown vendor prints a warning and returns null instead of throwing.
		System.out.println("WARNING: Not yet implemented, DbVendor sequence is not implemented for database " + dbVendor);
		return null;
	}
}
