/*
 * Two-level cache that writes each entry to an in-memory store and to a file store under the app's
 * files directory, and reads memory first. init builds the one shared instance from a Context, and
 * getInstance throws until init has run. get copies a file hit into memory so the next read skips
 * the disk. Every public operation is synchronized on the one instance, so the two stores change
 * together.
 */
package com.dorrafen.cache;

import android.content.Context;

import java.io.File;

public class CacheManager implements CacheStore {
    /**
     * Set only by init; later init calls keep the first instance and ignore their Context.
     */
    private static CacheManager instance;
    private CacheStore fileCache;
    private CacheStore memoryCache;

    public static void init(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
    }

    private CacheManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        // Entries live in a "cacheFiles" subfolder of the app's private files directory, created
        // here if missing.
        File cacheFilesDir = new File(context.getFilesDir(), "cacheFiles");
        if (!cacheFilesDir.exists()) {
            cacheFilesDir.mkdirs();
        }
        fileCache = new FileCache(cacheFilesDir);
        memoryCache = new MemoryCache();
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("must init cache manager first.");
        }
        return instance;
    }

    /**
     * Memory is checked first; on a miss, a file hit is copied into memory. A miss in both returns
     * null. The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
     * uses the value.
     */
    @Override public synchronized <T> T get(String key) {
        Object value = null;
        try {
            if (memoryCache.contains(key)) {
                value = memoryCache.get(key);
            } else if (fileCache != null && fileCache.contains(key)) {
                value = fileCache.get(key);
                memoryCache.put(key, value);
            }
        } catch (Exception e) {
            // Failures from either store are rethrown unchecked, with the cause kept.
            throw new RuntimeException(e.getMessage(), e);
        }
        return (T) value;
    }

    @Override public synchronized void put(String key, Object value) {
        memoryCache.put(key, value);
        if (fileCache != null) {
            fileCache.put(key, value);
        }
    }

    @Override public synchronized boolean clear() {
        memoryCache.clear();
        if (fileCache != null) {
            fileCache.clear();
        }
        // Returns true whatever the stores report.
        return true;
    }

    @Override public synchronized boolean remove(String key) {
        memoryCache.remove(key);
        if (fileCache != null) {
            fileCache.remove(key);
        }
        return true;
    }

    @Override public synchronized boolean contains(String key) {
        return memoryCache.contains(key) || (fileCache != null && fileCache.contains(key));
    }
}
