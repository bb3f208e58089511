/*
 * Kinds of value a database field can be declared with, relations and files included.
 */
package wawo.entity.db.type;

import java.io.Serializable;

public enum DbFieldType implements Serializable
{
	text,
	number,
	decimal,
	date,
	onetoone,
	manytomany,
	datetime,
	time,
	file,
	bool
}
