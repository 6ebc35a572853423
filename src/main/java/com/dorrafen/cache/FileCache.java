/*
 * File-backed store that hands each operation to FileUtils with one fixed directory and the entry
 * key. Read, write, delete and clear failures are rethrown as RuntimeException with the original
 * as cause, so callers never handle checked exceptions. contains calls FileUtils directly, without
 * wrapping.
 */
package com.dorrafen.cache;

import java.io.File;

public class FileCache implements CacheStore {
    private File directory;

    public FileCache(File directory) {
        this.directory = directory;
    }

    @Override public <T> T get(String key) {
        T value = null;
        try {
            value = FileUtils.read(directory, key);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        return value;
    }

    @Override public void put(String key, Object value) {
        try {
            // Storing null deletes the key's entry instead of writing a null value.
            if (value == null) {
                remove(key);
            } else {
                FileUtils.write(directory, key, value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override public boolean clear() {
        boolean success = false;
        try {
            success = FileUtils.clear(directory);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        return success;
    }

    @Override public boolean remove(String key) {
        boolean success = false;
        try {
            success = FileUtils.delete(directory, key);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        return success;
    }

    @Override public boolean contains(String key) {
        return FileUtils.exists(directory, key);
    }
}
