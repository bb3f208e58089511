/*
 * SQL comparison operators, each holding the literal fragment that toString returns for building a
 * condition; get maps a request string back to an operator.
 */
package wawo.entity.db.type;

public enum TCompare
{
	equal("="),
	notequal("!="),
	greater(">"),
	lessthan("<"),
	greaterthanequal(">="),
	lessthanequal("<="),
	in(" in"),
	notin(" not in"),
	like(" like "),
	notlike(" not like "),
	isnull(" is null"),
	isnotnull(" is not null"),
	between(" between ")
	;

	private String value;

	private TCompare(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value;
	}

	/**
	 * Matches either the fragment itself, so " in" needs its leading space, or the short names gt,
	 * lt, gte and lte for the ordering operators; any other input, null included, falls back to
	 * equal rather than failing.
	 */
	public static TCompare get(String name) {

		if (equal.toString().equals(name)) {
			return equal;
		} else if (notequal.toString().equals(name)) {
			return notequal;
		} else if ("gt".equals(name)) {
			return greater;
		} else if ("lt".equals(name)) {
			return lessthan;
		} else if ("gte".equals(name)) {
			return greaterthanequal;
		} else if ("lte".equals(name)) {
			return lessthanequal;
		} else if (in.toString().equals(name)) {
			return in;
		} else if (notin.toString().equals(name)) {
			return notin;
		} else if (like.toString().equals(name)) {
			return like;
		} else if (notlike.toString().equals(name)) {
			return notlike;
		} else if (isnull.toString().equals(name)) {
			return isnull;
		} else if (isnotnull.toString().equals(name)) {
			return isnotnull;
		} else if (between.toString().equals(name)) {
			return between;
		} else {
			return equal;
		}
	}

}
