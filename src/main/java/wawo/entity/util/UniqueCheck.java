package wawo.entity.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UniqueCheck implements AutoCloseable{
	private final Map unique = new ConcurrentHashMap();

	/**
	 * Returns false on first sight and records val, true afterwards. A null val throws, because
	 * ConcurrentHashMap rejects null keys. The check and the record are one atomic step.
	 */
	public boolean exist(Object val) {
		final boolean e = unique.putIfAbsent(val, val) != null;
		return e;
	}
	
	public void remove(Object val) {
		if(val != null) {
			unique.remove(val);
		}
	}

	public Object getExist(Object val) {
		Object o = unique.putIfAbsent(val, val);
		if (o == null) {
			return null;
		} else {
			return o;
		}
	}
	
	public Object getExist(Object key,Object val) {
		Object o = unique.putIfAbsent(key, val);
		if (o == null) {
			return null;
		} else {
			return o;
		}
	}
	
	@Override
	public void close() {
		unique.clear();
	}
}
