/*
 * Loads a set of named database administration statements from a property stream once, at
 * construction, and returns each one by a fixed key.
 */
package wawo.entity.db.script;

import java.io.IOException;
import java.io.InputStream;

import wawo.entity.core.AppProperty;
import wawo.entity.core.PropertyData;

public class DatabaseVariable {

	private final PropertyData pdata;
	/**
	 * The stream is read here; an IOException aborts construction, so no instance exists with
	 * half-loaded properties.
	 */
	public DatabaseVariable(InputStream inputStream) throws IOException {
		pdata = AppProperty.newPropertyData(inputStream);
	}
	public String createUser() {
		return pdata.select("createUser");
	}
	public String createTablespace() {
		return pdata.select("createTablespace");
	}
	public String createDatabase() {
		return pdata.select("createDatabase");
	}
	public String createGrant() {
		return pdata.select("createGrant");
	}
	public String dataFile() {
		return pdata.select("dataFile");
	}
	public String existUser() {
		return pdata.select("existUser");
	}	
	public String dropUser() {
		return pdata.select("dropUser");
	}
	
}
