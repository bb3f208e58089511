package wawo.entity.core;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds two independent caches: one keyed by Class, one keyed by String. Each entry expires after
 * 60 minutes without access or 10 days after it was written, whichever comes first. Each cache
 * holds at most 10000 entries before eviction.
 */
public final class AppCache {

    private AppCache() {

    }

    private static final Cache<Class, List> cache = Caffeine.newBuilder()
            .expireAfterAccess(60, TimeUnit.MINUTES)
            .expireAfterWrite(10, TimeUnit.DAYS)
            .maximumSize(10000)
            .build();

    private static final Cache<String, List> cache2 = Caffeine.newBuilder()
            .expireAfterAccess(60, TimeUnit.MINUTES)
            .expireAfterWrite(10, TimeUnit.DAYS)
            .maximumSize(10000)
            .build();

    public static void put(Class key, List value) {
        cache.put(key, value);
    }

    /**
     * Removes only from the Class-keyed cache. The String overload removes from the other one.
     */
    public static void remove(Class key) {
        cache.invalidate(key);
    }

    /**
     * Empties both caches. cleanUp runs pending maintenance now instead of lazily.
     */
    public static void clear() {
        cache.invalidateAll();
        cache2.invalidateAll();
        cache.cleanUp();
        cache2.cleanUp();
    }

    public static List get(Class key) {
        // Returns null on a miss or after expiry.
        return cache.getIfPresent(key);
    }

    // cache2 starts here
    public static void put(String key, List value) {
        cache2.put(key, value);
    }

    public static void remove(String key) {
        cache2.invalidate(key);
    }

    public static List get(String key) {
        return cache2.getIfPresent(key);
    }

}
