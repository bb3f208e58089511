package wawo.entity.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UniqueCheck implements AutoCloseable{
	private final Map unique = new ConcurrentHashMap();

	/**
	 * Returns false on first sight and records val, true afterwards. A null val throws, because
	 * ConcurrentHashMap rejects null keys.
	 */
	public boolean exist(Object val) {
		final boolean e = unique.get(val) != null;
		if (!e) {
			unique.put(val, val);
		}
		return e;
	}
	
	public void remove(Object val) {
		if(val != null) {
			unique.remove(val);
		}
	}

	public Object getExist(Object val) {
		Object o = unique.get(val);
		if (o == null) {
			unique.put(val, val);
			return null;
		} else {
			return o;
		}
	}
	
	public Object getExist(Object key,Object val) {
		Object o = unique.get(key);
		if (o == null) {
			unique.put(key, val);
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
