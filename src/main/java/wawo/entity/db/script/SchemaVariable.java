package wawo.entity.db.script;

import java.io.IOException;
import java.io.InputStream;

import wawo.entity.core.AppProperty;
import wawo.entity.core.PropertyData;
import wawo.entity.db.provider.DbProvider;
import wawo.entity.db.system.DbVendor;

/**
 * Holds the SQL fragments for one database vendor. They are loaded from a properties stream and
 * looked up by the key that matches each getter's name.
 */
public class SchemaVariable {
	
	DbProvider db;

	private final PropertyData pdata;
	private final DbVendor database;
	
	/**
	 * The whole stream is read here. An IOException from reading aborts construction.
	 */
	public SchemaVariable(DbVendor dbVendor, InputStream inputStream) throws IOException{
		this.database = dbVendor;
		this.pdata = AppProperty.newPropertyData(inputStream);
	}
	
	/**
	 * @return String maxChar
	 */
	public String maxChar() {
		return pdata.select("maxChar");
	}

	/**
	 * @return String maxNumberDigits
	 */
	public String maxNumberDigits() {
		return pdata.select("maxNumberDigits");
	}

	public String maxDecimalDigits() {
		return pdata.select("maxDecimalDigits");
	} 
	
	public String maxDecimalPoints() {
		return pdata.select("maxDecimalPoints");
	} 
	
	/**
	 * @return String text
	 */
	public String text() {
		return pdata.select("text");
	}

	/**
	 * @return String textUnlimited
	 */
	public String textUnlimited() {
		return pdata.select("textUnlimited");
	}

	/**
	 * @return String bool
	 */
	public String bool() {
		return pdata.select("bool");
	}

	
	/**
	 * @return String number
	 */
	public String number() {
		return pdata.select("number");
	}

	/**
	 * @return String numberUnlimited
	 */
	public String numberUnlimited() {
		return pdata.select("numberUnlimited");
	}

	/**
	 * @return String decimal
	 */
	public String decimal() {
		return pdata.select("decimal");
	}

	
	/**
	 * @return String date
	 */
	public String date() {
		return pdata.select("date");
	}

	
	/**
	 * @return String time
	 */
	public String time() {
		return pdata.select("time");
	}

	
	/**
	 * @return String datetime
	 */
	public String datetime() {
		return pdata.select("datetime");
	}

	
	/**
	 * @return String timestamp
	 */
	public String timestamp() {
		// From here on, several getters pass "" as a second argument to select, while others such
		// as maxChar pass only the key.
		return pdata.select("timestamp","");
	}

	
	/**
	 * @return String withtimezone
	 */
	public String withtimezone() {
		return pdata.select("withtimezone","");
	}

	
	/**
	 * @return String currentDate
	 */
	public String currentDate() {
		return pdata.select("currentDate");
	}

	
	/**
	 * @return String autoIncrement
	 */
	public String autoIncrement() {
		return pdata.select("autoIncrement","");
	}

	
	/**
	 * @return String dropChild
	 */
	public String dropChild() {
		return pdata.select("dropChild","");
	}

	
	/**
	 * @return String tableExists
	 */
	public String tableExists() {
		return pdata.select("tableExists","");
	}

	
	/**
	 * @return String tableNotExists
	 */
	public String tableNotExists() {
		return pdata.select("tableNotExists","");
	}

	
	/**
	 * @return String sequenceExists
	 */
	public String sequenceExists() {
		return pdata.select("sequenceExists","");
	}

	/**
	 * The modify and rename fragments come in pairs: fieldModify with fieldModifyType, and
	 * fieldRename with fieldRenameTo.
	 */
	public String fieldModify() {
		return pdata.select("fieldModify");
	}
	
	public String fieldModifyType() {
		return pdata.select("fieldModifyType","");
	}
	
	public String fieldRename() {
		return pdata.select("fieldRename");
	}
	
	public String fieldRenameTo() {
		return pdata.select("fieldRenameTo","");
	}
	
	/**
	 * @return the database
	 */
	public DbVendor getDbVendor(){
		return this.database;
	}
}
