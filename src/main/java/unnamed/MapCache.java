/*
 * Pairs IterableMap with a HashMap from key to node, so lookups and membership tests take a hash
 * probe. Nodes come from the parent's addNode and leave through the parent's remove, with the
 * index kept in step.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class MapCache<K, V> extends IterableMap<K, V> {

    public final HashMap<K, Node<K, V>> entries = new HashMap<>();

    // Returns the entry linked to the node stored for the key, if any.
    public Map.Entry<K, V> getEntry(K k) {
        if (contains(k)) {
            // Returns the previous link of the key's node, not the node itself.
            return this.entries.get(k).previous;
        }
        return null;
    }

    public boolean contains(K key) {
        return this.entries.containsKey(key);
    }

    @Override
    public V put(K k, V v) {
        Node<K, V> existing = findNode(k);
        // An existing key keeps its old value: the new value is discarded and the old one
        // returned.
        if (existing != null) {
            return existing.value;
        }
        this.entries.put(k, addNode(k, v));
        return null;
    }

    @Override
    public Node<K, V> findNode(K key) {
        return this.entries.get(key);
    }

    @Override
    public V remove(K key) {
        // The parent unlinks first; the index entry is then dropped so contains reports false
        // afterward.
        V ret = super.remove(key);
        this.entries.remove(key);
        return ret;
    }
}
