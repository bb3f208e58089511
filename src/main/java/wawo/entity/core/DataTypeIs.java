/*
 * Answers whether a field has one given DbFieldType, with one method per type. Each method
 * compares enum constants with ==, which is exact for enums, and a null field throws
 * NullPointerException.
 */
package wawo.entity.core;

import wawo.entity.db.type.DbFieldType;

/**
 * Tests a field's type.
 */
public final class DataTypeIs {

	private DataTypeIs() {
	}

	public static boolean text(DataType f) {
		return f.getFieldType() == DbFieldType.text;
	}

	public static boolean file(DataType f) {
		return f.getFieldType() == DbFieldType.file;
	}

	public static boolean number(DataType f) {
		return f.getFieldType() == DbFieldType.number;
	}

	public static boolean decimal(DataType f) {
		return f.getFieldType() == DbFieldType.decimal;
	}

	public static boolean date(DataType f) {
		return f.getFieldType() == DbFieldType.date;
	}

	public static boolean datetime(DataType f) {
		return f.getFieldType() == DbFieldType.datetime;
	}

	public static boolean time(DataType f) {
		return f.getFieldType() == DbFieldType.time;
	}

	/**
	 * True for every field made by DataType's reference constructor, which always sets this type.
	 */
	public static boolean onetoone(DataType f) {
		return f.getFieldType() == DbFieldType.onetoone;
	}

	public static boolean manytomany(DataType f) {
		return f.getFieldType() == DbFieldType.manytomany;
	}
}
