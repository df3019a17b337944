// Stands in for the Bukkit/Paper API: the item rarity that the plug-in names.
package org.bukkit.inventory;

public enum ItemRarity {
    RARE
}
