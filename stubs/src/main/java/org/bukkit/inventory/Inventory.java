// Stands in for the Bukkit/Paper API: slots of items with a title; a player's has 36, slot 0 in the main hand.
package org.bukkit.inventory;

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
     * Each item goes into the first empty slot; an item with no room is left out.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int slot = 0; slot < contents.length; slot++) {
                if (contents[slot] == null || contents[slot].isEmpty()) {
                    contents[slot] = item;
                    break;
                }
            }
        }
    }
}
