package edu.belsavel.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A map whose every value leads back to its one key. Putting a key or a value that is already
 * held drops its old pairing, so the two directions always agree.
 */
public class OneToOneMap<K, V> {

    private final Map<K, V> fValues = new HashMap<K, V>();
    private final Map<V, K> fKeys = new HashMap<V, K>();

    public void put(K key, V value) {
        fKeys.remove(fValues.remove(key));
        fValues.remove(fKeys.remove(value));
        fValues.put(key, value);
        fKeys.put(value, key);
    }

    public V get(K key) {
        return fValues.get(key);
    }

    public K getKeyForValue(V value) {
        return fKeys.get(value);
    }
}
