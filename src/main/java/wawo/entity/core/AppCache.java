/*
 * Keeps two process-wide Caffeine caches of lists, one keyed by Class and one by String, behind
 * static overloads; the private constructor blocks instances. An entry expires after 60 minutes
 * without access or 10 days after writing, and each cache holds at most 10000 entries. get returns
 * null on a miss.
 */
package wawo.entity.core;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class AppCache {

    private AppCache() {

    }

    private static final Cache<Class, List> classCache = Caffeine.newBuilder()
            .expireAfterAccess(60, TimeUnit.MINUTES)
            .expireAfterWrite(10, TimeUnit.DAYS)
            .maximumSize(10000)
            .build();

    private static final Cache<String, List> stringCache = Caffeine.newBuilder()
            .expireAfterAccess(60, TimeUnit.MINUTES)
            .expireAfterWrite(10, TimeUnit.DAYS)
            .maximumSize(10000)
            .build();

    public static void put(Class key, List value) {
        classCache.put(key, value);
    }

    public static void remove(Class key) {
        classCache.invalidate(key);
    }

    /**
     * cleanUp runs Caffeine's pending maintenance right away, so invalidated entries are dropped
     * now rather than during later cache activity.
     */
    public static void clear() {
        classCache.invalidateAll();
        stringCache.invalidateAll();
        classCache.cleanUp();
        stringCache.cleanUp();
    }

    public static List get(Class key) {
        return classCache.getIfPresent(key);
    }

    // stringCache starts here
    public static void put(String key, List value) {
        stringCache.put(key, value);
    }

    public static void remove(String key) {
        stringCache.invalidate(key);
    }

    public static List get(String key) {
        return stringCache.getIfPresent(key);
    }

}
