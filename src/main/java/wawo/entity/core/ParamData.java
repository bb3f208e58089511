package wawo.entity.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The condition text that follows a main query, and the values bound to its placeholders in the
 * order they were added.
 */
public class ParamData {

	private final StringBuilder query = new StringBuilder();
	private final List<Object> params = new ArrayList<>();
	private final String dbVendor;

	public ParamData(String dbVendor) {
		this.dbVendor = dbVendor;
	}

	public String getDbVendor() {
		return dbVendor;
	}

	public void filter(String text) {
		query.append(text);
	}

	public void add(Object value) {
		params.add(value);
	}

	public boolean hasCondition() {
		return query.length() > 0;
	}

	public StringBuilder getQuery() {
		return query;
	}

	/**
	 * The values for AppDb, in placeholder order.
	 */
	public Object[] getParams() {
		return params.toArray();
	}

	public void clear() {
		query.setLength(0);
		params.clear();
	}

	public void clearParam() {
		params.clear();
	}

	/**
	 * Adds each id as a value and returns "field in (?,?)" with one placeholder per id; no ids give
	 * "field in (null)", which matches nothing.
	 */
	public String paramMany(String condFieldName, List<?> ids) {
		StringBuilder sb = new StringBuilder(condFieldName).append(" in (");
		if (ids.isEmpty()) {
			sb.append("null");
		}
		for (int i = 0; i < ids.size(); i++) {
			sb.append(i > 0 ? ",?" : "?");
			add(ids.get(i));
		}
		return sb.append(")").toString();
	}

	public String paramMany(String condFieldName, Object[] ids) {
		return paramMany(condFieldName, Arrays.asList(ids));
	}

	public void condMany(String condFieldName, List<?> ids) {
		filter(paramMany(condFieldName, ids));
	}

	public void condMany(String condFieldName, Object[] ids) {
		filter(paramMany(condFieldName, ids));
	}

	@Override
	public String toString() {
		return query.toString();
	}
}
