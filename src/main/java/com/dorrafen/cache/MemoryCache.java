package com.dorrafen.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * HashMap-backed CacheStore whose values live only as long as this object.
 */
public class MemoryCache implements CacheStore {
    private Map<String, Object> values = new HashMap<String, Object>();

    @Override public <T> T get(String key) {
        return (T) values.get(key);
    }

    @Override public void put(String key, Object value) {
        values.put(key, value);
    }

    @Override public boolean clear() {
        values.clear();
        return true;
    }

    @Override public boolean remove(String key) {
        // Returns false both for an absent key and for a key mapped to null, while contains
        // reports true for the latter.
        return values.remove(key) != null;
    }

    @Override public boolean contains(String key) {
        return values.containsKey(key);
    }
}
