/*
 * Key-value cache contract. get is generic, so each caller picks the result type through an
 * unchecked cast.
 */
package com.dorrafen.cache;

public interface CacheStore {
    <T> T get(String key);

    void put(String key, Object value);

    boolean clear();

    boolean remove(String key);

    boolean contains(String key);
}
