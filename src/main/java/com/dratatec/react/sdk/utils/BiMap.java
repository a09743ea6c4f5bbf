package com.dratatec.react.sdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * A map that is looked up both ways, from a key to its value and from a value to its key; each key
 * and each value is in it at most once. Key service callbacks come on other threads than the
 * bridge, so access is synchronized.
 */
public class BiMap<K, V> {

    private final Map<K, V> valuesByKey = new HashMap<>();
    private final Map<V, K> keysByValue = new HashMap<>();

    /**
     * Maps key to value, dropping the key's former value and the value's former key.
     */
    public synchronized void put(K key, V value) {
        // Both old pairings are dropped first. After put(k1, v) and then put(k2, v), only k2 -> v
        // remains, and getByKey(k1) returns null.
        removeByKey(key);
        K formerKey = keysByValue.remove(value);
        if (formerKey != null) {
            valuesByKey.remove(formerKey);
        }
        valuesByKey.put(key, value);
        keysByValue.put(value, key);
    }

    public synchronized V getByKey(K key) {
        return valuesByKey.get(key);
    }

    public synchronized K getByValue(V value) {
        return keysByValue.get(value);
    }

    public synchronized boolean containsValue(V value) {
        return keysByValue.containsKey(value);
    }

    /**
     * Both directions of the pair are removed. An absent key changes nothing.
     */
    public synchronized void removeByKey(K key) {
        V value = valuesByKey.remove(key);
        if (value != null) {
            keysByValue.remove(value);
        }
    }
}
