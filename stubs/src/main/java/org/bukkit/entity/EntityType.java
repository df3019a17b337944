// Stands in for the Bukkit/Paper API: the entity types that the plug-in and the stand-in server use.
package org.bukkit.entity;

public enum EntityType {
    INTERACTION,
    ITEM,
    ITEM_DISPLAY,
    PLAYER
}
