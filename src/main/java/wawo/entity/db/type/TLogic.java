/*
 * SQL connectors whose toString gives the keyword padded with spaces; get returns or only for the
 * exact string " or ", otherwise and.
 */
package wawo.entity.db.type;

public enum TLogic {

	and(" and "),
	or(" or ")
	;

	private String value;

	private TLogic(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value;
	}

	public static TLogic get(String name) {
		if (or.toString().equals(name)) {
			return or;
		} else {
			return and;
		}
	}
}
