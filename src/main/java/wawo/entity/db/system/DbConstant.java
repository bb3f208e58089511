/*
 * Sort-direction keywords asc and desc, in lowercase, as string constants.
 */
package wawo.entity.db.system;

public abstract class DbConstant {
	public static final String ASCENDING/* ASC */ = "asc";
	public static final String DESCENDING/* DESC */ = "desc";
}
