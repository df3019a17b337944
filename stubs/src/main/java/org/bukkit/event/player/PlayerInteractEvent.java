// Stands in for the Bukkit/Paper API: a player right-clicks a block with the item in the main hand.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent {

    private final Player player;
    private final ItemStack item;
    private final Block clickedBlock;

    public PlayerInteractEvent(Player player, ItemStack item, Block clickedBlock) {
        this.player = player;
        this.item = item;
        this.clickedBlock = clickedBlock;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItem() {
        return item;
    }

    public Block getClickedBlock() {
        return clickedBlock;
    }
}
