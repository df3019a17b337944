// Stands in for the Bukkit/Paper API: an item's name, lore, model data, rarity, stack size and tagged data.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.inventory.ItemRarity;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {

    private String itemName;
    private List<String> lore;
    private Integer customModelData;
    private ItemRarity rarity;
    private Integer maxStackSize;
    private PersistentDataContainer container = new PersistentDataContainer();

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    /**
     * With no value set, this unboxes null and throws NullPointerException, whereas Bukkit throws
     * IllegalStateException.
     */
    public int getCustomModelData() {
        return customModelData;
    }

    public void setCustomModelData(Integer customModelData) {
        this.customModelData = customModelData;
    }

    public void setRarity(ItemRarity rarity) {
        this.rarity = rarity;
    }

    public void setMaxStackSize(Integer maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.container = new PersistentDataContainer(container);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
