/*
 * Null-tolerant helpers for lists, strings and boxed numbers: null or blank input gives a fixed
 * fallback (false, -1, "" or null) instead of an exception. The string section turns underscore
 * names into capitalised words: capitalizeTokens lowercases, splits on a regex and rebuilds, and
 * uiDisplayOfDbField feeds it a column name after stripping a configured table prefix and suffix.
 */
package wawo.entity.util;

import java.util.Iterator;
import java.util.List;

import wawo.entity.config.Config;

public final class StringUtil {
	public static boolean contains(List cl, Object obj) {
		if (cl != null && obj != null) {
			return cl.contains(obj);
		}
		return false;
	}

	public static int index(List cl, Object obj) {
		if (cl != null && obj != null) {
			return cl.indexOf(obj);
		}
		return -1;
	}

	public static boolean isEmpty(Object[] obj) {
		return (obj == null || obj.length < 1);
	}

	public static boolean isEmpty(List obj) {
		return obj == null || obj.isEmpty();
	}

	public static void clearList(List obj) {
		if (obj != null) {
			obj.clear();
		}
	}

	public static String toUpper(String value) {
		if (value != null) {
			return value.toUpperCase();
		}
		return "";
	}

	public static boolean endsWith(String obj, String endsWith) {
		if (obj != null) {
			return obj.endsWith(endsWith);
		}
		return false;
	}

	/**
	 * Blank input (null or whitespace only) returns null, not an empty array; splitString is a
	 * regular expression, so "." or "|" must be escaped.
	 */
	public static String[] split(String s, String splitString) {
		if (!StringUtil.isEmpty(s)) {
			return s.split(splitString);
		}
		return null;
	}

	private StringUtil() {
	}

	/**
	 * Null and whitespace-only strings both become "", so equals(null, "  ") and
	 * equalsIgnoreCase(null, "") are true.
	 */
	public static String trim(final String a) {
		if (StringUtil.isEmpty(a)) {
			return "";
		}
		return a.trim();
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		return StringUtil.trim(a).equalsIgnoreCase(StringUtil.trim(b));
	}

	public static boolean equals(String a, String b) {
		return StringUtil.trim(a).equals(StringUtil.trim(b));
	}

	/**
	 * Any null operand gives false, so for a null pair equalsDouble and neDouble both answer
	 * false; the ne, gt and lt helpers below keep the same rule.
	 */
	public static boolean equalsDouble(Double a, Double b) {
		if (a != null && b != null) {
			return a.doubleValue() == b.doubleValue();
		}
		return false;
	}

	public static boolean equalsInt(Integer a, Integer b) {
		if (a != null && b != null) {
			return a.intValue() == b.intValue();
		}
		return false;
	}

	public static boolean neDouble(Double a, Double b) {
		if (a != null && b != null) {
			return a.doubleValue() != b.doubleValue();
		}
		return false;
	}

	public static boolean neInt(Integer a, Integer b) {
		if (a != null && b != null) {
			return a.intValue() != b.intValue();
		}
		return false;
	}

	public static boolean gtDouble(Double a, Double b) {
		if (a != null && b != null) {
			return a > b;
		}
		return false;
	}

	public static boolean gtInt(Integer a, Integer b) {
		if (a != null && b != null) {
			return a.intValue() > b.intValue();
		}
		return false;
	}

	public static boolean ltDouble(Double a, Double b) {
		if (a != null && b != null) {
			return a < b;
		}
		return false;
	}

	public static boolean ltInt(Integer a, Integer b) {
		if (a != null && b != null) {
			return a.intValue() < b.intValue();
		}
		return false;
	}

	// String Section

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() <= 0;
	}

	/**
	 * Only the first character is upper-cased and the rest is kept as given, so "user_ID" becomes
	 * "User_ID".
	 */
	public static String initUpperCase(String str) {
		if (str == null) {
			return "";
		}
		int len = str.length();
		if (len == 0) {
			return str;
		}
		if (len == 1) {
			return str.toUpperCase();
		}
		String temp = String.valueOf(str.charAt(0));
		return temp.toUpperCase() + str.substring(1, len);
	}

	public static String initUpperCase(String str, String token) {
		return capitalizeTokens(str, token, null, true);
	}

	public static String initUpperCase(String str, String token, String replaceWith) {
		return capitalizeTokens(str, token, replaceWith, true);
	}

	public static String initUpperCaseWords(String str) {
		return capitalizeTokens(str, " ", " ", false);
	}

	public static String initUpperCaseWords(String str, String token) {
		return capitalizeTokens(str, token, null, false);
	}

	public static String initUpperCaseWords(String str, String token, String replaceWith) {
		return capitalizeTokens(str, token, replaceWith, false);
	}

	/**
	 * The whole string is lowercased first, then split on token as a regex; every piece is
	 * capitalised when first is false, only the opening piece when true. replaceWith goes between
	 * pieces and null drops the separators, so initUpperCase("FIRST_NAME", "_") gives "Firstname"
	 * while initUpperCaseWords("FIRST_NAME", "_", " ") gives "First Name".
	 */
	private static String capitalizeTokens(String str, String token, String replaceWith, boolean first) {
		if (str == null)
			return "";
		str = str.toLowerCase();
		String[] split = str.split(token);
		if (split == null) {
			return initUpperCase(str);
		}
		int len = split.length;
		// String.split drops trailing empty pieces, so input made only of separators, such as "__"
		// split on "_", yields no pieces and goes back through initUpperCase unchanged.
		if (len < 1) {
			return initUpperCase(str);
		}

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < len; i++) {

			if (!first) {
				sb.append(initUpperCase(split[i]));
			} else {
				if (i == 0) {
					sb.append(initUpperCase(split[i]));
				} else {
					sb.append(split[i]);
				}
			}
			if (i != len - 1) {
				if (replaceWith != null) {
					sb.append(replaceWith);
				}
			}
		}
		return sb.toString();
	}

	public static String initLowerCase(String str) {
		if (str == null) {
			return "";
		}
		int len = str.length();
		if (len == 0) {
			return str;
		}
		if (len == 1) {
			return str.toLowerCase();
		}

		String temp = String.valueOf(str.charAt(0));

		return temp.toLowerCase() + str.substring(1, len);
	}

	/**
	 * s1 is a regular expression and every match is replaced.
	 */
	public static String replace(String source, String s1, String s2) {
		return source != null ? source.replaceAll(s1, s2) : null;
	}

	/**
	 * Only the first prefix entry found and the first suffix entry found are removed, and replace
	 * strips each occurrence anywhere in the name. The match is tested in the name's own case, and
	 * a match lowercases the name; with a prefix entry "TBL_", "TBL_USER_ID" becomes "user_id" and
	 * then "User Id".
	 */
	public static String uiDisplayOfDbField(String dbColumnName) {
		String columnName = dbColumnName;
		if (Config.prefixTableToReplace != null) {
			for (String prefixTable : Config.prefixTableToReplace) {
				if (columnName.contains(prefixTable)) {
					columnName = replace(columnName.toLowerCase(), prefixTable.toLowerCase(), "");
					break;
				}
			}
		}
		if (Config.suffixTableToReplace != null) {
			for (String suffixTable : Config.suffixTableToReplace) {
				if (columnName.contains(suffixTable)) {
					columnName = replace(columnName.toLowerCase(), suffixTable.toLowerCase(), "");
					break;
				}
			}
		}
		return initUpperCaseWords(columnName, "_", " ");
	}

	public static String toUpperCase(String val) {
		if (val != null) {
			return val.toUpperCase();
		}
		return "";
	}
}
