// Stands in for the Bukkit/Paper API: values stored and read back by key.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {

    private final Map<NamespacedKey, Object> values = new HashMap<>();

    public PersistentDataContainer() {
    }

    public PersistentDataContainer(PersistentDataContainer other) {
        values.putAll(other.values);
    }

    /**
     * The type is ignored: the value is kept as given, not converted to a tag.
     */
    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) {
        values.put(key, value);
    }

    public <T> T get(NamespacedKey key, PersistentDataType<T> type) {
        Object value = values.get(key);
        return type.type().isInstance(value) ? type.type().cast(value) : null;
    }

    public boolean has(NamespacedKey key) {
        return values.containsKey(key);
    }

    public <T> boolean has(NamespacedKey key, PersistentDataType<T> type) {
        return get(key, type) != null;
    }
}
