// Stands in for the Bukkit/Paper API: slots of items with a title; a player's has 36, slot 0 in the main hand.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

    private final ItemStack[] contents;
    private final String title;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return contents.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack[] getContents() {
        return contents;
    }

    public ItemStack getItemInMainHand() {
        return contents[0];
    }

    /**
     * Each item goes into the first empty slot; the items with no room are given back by their index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            left.put(i, items[i]);
            for (int slot = 0; slot < contents.length; slot++) {
                if (contents[slot] == null || contents[slot].isEmpty()) {
                    contents[slot] = left.remove(i);
                    break;
                }
            }
        }
        return left;
    }
}
