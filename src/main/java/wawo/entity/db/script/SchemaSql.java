package wawo.entity.db.script;

public class SchemaSql {
	// builds a constraint name; when size is set, names longer than 30 characters
	// are replaced by the prefix plus the name's hash code
	public static String genUniqueConstraintName(String prefix, String name, boolean size){
		if(size){
			String key = prefix + name;
			if (key.length() > 30) {
				// hash codes may be negative, the minus sign is removed
				return (prefix + name.hashCode()).replaceAll("-", "");
			}
			else {
				
				return key;
			}
		}
		// Without size, the name is always hashed, whatever its length.
		return (prefix + name.hashCode()).replaceAll("-", "");
	}
	
	/**
	 * "s_orders" is 8 characters and is kept as is. A name that makes "s_" plus the name longer
	 * than 30 characters becomes "s_" plus its hash digits.
	 */
	public static String getSequenceName(String modelName) {
		return genUniqueConstraintName("s_", modelName,true);
	}

}
