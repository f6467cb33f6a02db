package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of loaded data, emptied on exit and when the login flow starts over.
 */
public class CacheManager {
    private static CacheManager instance;

    private final Map<String, Object> entries = new HashMap<>();

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public synchronized void put(String key, Object value) {
        entries.put(key, value);
    }

    public synchronized Object get(String key) {
        return entries.get(key);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
