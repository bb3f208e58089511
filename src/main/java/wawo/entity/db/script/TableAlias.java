/*
 * Maps table names, or table-plus-field keys for reference fields, to SQL aliases. With shortAlias
 * off, each lookup returns its key. With it on, new keys get t1, t2 and onward in order, and
 * repeat lookups return the same alias until clear empties the map. One instance therefore serves
 * all parts of one statement and is cleared before the next, so numbering restarts.
 */
package wawo.entity.db.script;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import wawo.entity.core.DataType;

public class TableAlias {

	/**
	 * Created on the first short lookup; it stays null when shortAlias is false, which clear
	 * allows for.
	 */
	private Map<String, String> aliasMap;
	private boolean shortAlias = false;

	protected TableAlias(boolean shortAlias) {
		this.shortAlias = shortAlias;
	}
	
	//mix table name
	public String getAlias(String tableMixName) {
		if (shortAlias) {
			if (aliasMap == null) {
				aliasMap = new ConcurrentHashMap<String, String>();
			}
			
			// Trimmed so that "users " and "users" share one alias.
			tableMixName = tableMixName.trim();
			String val = aliasMap.get(tableMixName);
			if (val == null) {
				// The number comes from the map size, so the third distinct key gets t3, and
				// clearing resets the count.
				val = "t" + (aliasMap.size()+1);
				aliasMap.put(tableMixName, val);
			}

			return val;
		}
		return tableMixName;
	}
	
	public void clear() {
		if(aliasMap!= null) {
			aliasMap.clear();
		}
	}
	
	public String getAliasTable(DataType rel) {
		if (rel.getReferenceTo() != null) {
			// Keying on table plus field gives each reference field its own alias, separate from
			// the plain table's alias.
			return getAlias(rel.getTableName() + rel.getFieldName());
		}

		return getAlias(rel.getTableName());
	}

	public String getAliasFieldMain(DataType rel) {
		return getAlias(rel.getTableName()) + "." + rel.getFieldName();
	}

	public String getAliasField(DataType rel) {
		if (rel.getReferenceTo() != null) {
			return getAliasTable(rel) + "." + rel.getReferenceTo().getFieldName();
		}

		return getAliasTable(rel) + "." + rel.getFieldName();
	}

	/**
	 * OTO will be displayed by fieldDisplayName (instead of foreign key)
	 * 
	 * @param rel
	 * @return String
	 */
	public String getAliasFieldList(DataType rel) {
		if (rel.getReferenceTo() != null) {
			// Selects the display field of the referenced table instead of its key.
			return getAliasTable(rel) + "." + rel.getReferenceToDisplay().getFieldName();
		}
		return getAliasTable(rel) + "." + rel.getFieldName();
	}

}
