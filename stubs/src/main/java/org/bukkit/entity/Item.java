// Stands in for the Bukkit/Paper API: an item lying on the ground.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

    private final ItemStack item;

    public Item(Location location, ItemStack item) {
        super(EntityType.ITEM, location);
        this.item = item;
    }

    public ItemStack getItemStack() {
        return item;
    }
}
