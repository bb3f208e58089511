/*
 * Describes one model field as an immutable value: its table, column name, type and key flag.
 * Plain fields come from the four-argument constructor. The reference constructor fixes the type
 * to onetoone, never marks the field as a key, and keeps the referenced key field and the display
 * field. Both constructors delegate to the private one.
 */
package wawo.entity.core;

import wawo.entity.db.type.DbFieldType;

/**
 * A model field: its table, column and type. A one-to-one field also names the referenced key
 * field and the field shown in its place.
 */
public class DataType {

	private final String tableName;
	private final String fieldName;
	private final DbFieldType fieldType;
	private final boolean primaryKey;
	private final DataType referenceTo;
	private final DataType referenceToDisplay;

	public DataType(String tableName, String fieldName, DbFieldType fieldType, boolean primaryKey) {
		this(tableName, fieldName, fieldType, primaryKey, null, null);
	}

	public DataType(String tableName, String fieldName, DataType referenceTo, DataType referenceToDisplay) {
		this(tableName, fieldName, DbFieldType.onetoone, false, referenceTo, referenceToDisplay);
	}

	private DataType(String tableName, String fieldName, DbFieldType fieldType, boolean primaryKey, DataType referenceTo,
			DataType referenceToDisplay) {
		this.tableName = tableName;
		this.fieldName = fieldName;
		this.fieldType = fieldType;
		this.primaryKey = primaryKey;
		this.referenceTo = referenceTo;
		this.referenceToDisplay = referenceToDisplay;
	}

	public String getTableName() {
		return tableName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public DbFieldType getFieldType() {
		return fieldType;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	public DataType getReferenceTo() {
		return referenceTo;
	}

	public DataType getReferenceToDisplay() {
		return referenceToDisplay;
	}

	@Override
	public String toString() {
		// Gives "table.field type"; for example, a text field f of table t gives "t.f text".
		return tableName + "." + fieldName + " " + fieldType;
	}
}
