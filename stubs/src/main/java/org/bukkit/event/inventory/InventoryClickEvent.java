// Stands in for the Bukkit/Paper API: a player clicks a slot of the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent {

    private final InventoryView view;
    private final Player whoClicked;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, Player whoClicked, int slot) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.slot = slot;
    }

    public InventoryView getView() {
        return view;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public int getSlot() {
        return slot;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
