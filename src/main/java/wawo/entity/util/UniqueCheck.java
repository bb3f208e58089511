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
		return unique.putIfAbsent(val, val) != null;
	}
	
	public void remove(Object val) {
		if(val != null) {
			unique.remove(val);
		}
	}

	public Object getExist(Object val) {
		return unique.putIfAbsent(val, val);
	}
	
	public Object getExist(Object key,Object val) {
		return unique.putIfAbsent(key, val);
	}
	
	@Override
	public void close() {
		unique.clear();
	}
}
