// Stands in for the Bukkit/Paper API: a player clicks a slot of the open inventory or of their own below it.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent {

    private final InventoryView view;
    private final Player whoClicked;
    private final int rawSlot;
    private boolean cancelled;

    /**
     * Raw slots count the open inventory's slots first, then the player's own.
     */
    public InventoryClickEvent(InventoryView view, Player whoClicked, int rawSlot) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
    }

    public InventoryView getView() {
        return view;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
