// Stands in for the Bukkit/Paper API: a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {
}
