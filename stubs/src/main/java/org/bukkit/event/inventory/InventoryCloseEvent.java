// Stands in for the Bukkit/Paper API: an open inventory is closed, by the player or by a plug-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent {

    private final InventoryView view;
    private final Player player;
    private final Reason reason;

    public InventoryCloseEvent(InventoryView view, Player player, Reason reason) {
        this.view = view;
        this.player = player;
        this.reason = reason;
    }

    public InventoryView getView() {
        return view;
    }

    public Player getPlayer() {
        return player;
    }

    public Reason getReason() {
        return reason;
    }

    public enum Reason {
        PLAYER,
        PLUGIN
    }
}
