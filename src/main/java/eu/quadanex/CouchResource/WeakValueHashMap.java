/*
 * Maps keys to weakly held values, so the values can be garbage collected. get drops an entry
 * whose value is gone and returns null, exactly as it does for a missing key.
 */
package eu.quadanex.CouchResource;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;

class WeakValueHashMap<K,V> {

	private HashMap<K, WeakReference<V>> map;
	
	public WeakValueHashMap() {
		super();
		map = new HashMap<K, WeakReference<V>>();
	}

	// put, get, clear
	public void put(K key, V value) {
		map.put(key, new WeakReference<V>(value));
	}
	
	public V get(K key) {
		WeakReference<V> ref = map.get(key);
		if (ref == null) {
			return null;
		}
		else {
			V val = ref.get();
			if (val == null) {
				map.remove(key);
				return null;
			}
			else {
				return val;
			}
		}
	}
	
	public void remove(K key) {
		map.remove(key);
	}
	
	public void clear() {
		map.clear();
	}
	
	/**
	 * The references returned may already be cleared.
	 */
	public Collection<WeakReference<V>> values() {
		return map.values();
	}

}
