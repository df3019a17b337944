// Stands in for the Bukkit/Paper API: the type of a tagged value.
package org.bukkit.persistence;

public record PersistentDataType<T>(Class<T> type) {

    public static final PersistentDataType<String> STRING = new PersistentDataType<>(String.class);
}
