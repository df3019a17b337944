// Stands in for the Bukkit/Paper API: a display that shows an item.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class ItemDisplay extends Display {

    private ItemStack item;

    public ItemDisplay(Location location) {
        super(EntityType.ITEM_DISPLAY, location);
    }

    public ItemStack getItemStack() {
        return item;
    }

    public void setItemStack(ItemStack item) {
        this.item = item;
    }
}
