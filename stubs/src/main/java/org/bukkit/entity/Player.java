// Stands in for the Bukkit/Paper API: an online player with no client, who sees what the server prints for them.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends Entity implements OfflinePlayer {

    private final String name;
    private final Inventory inventory = new Inventory(36, "Inventory");
    private InventoryView openInventory;
    private boolean sneaking;

    public Player(String name) {
        super(EntityType.PLAYER, null);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    /**
     * No client, so no pack is ever loaded.
     */
    public boolean hasResourcePack() {
        return false;
    }

    public void setResourcePack(String url) {
        System.out.println("[" + name + "] resource pack " + url);
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Empty here, whereas Bukkit resends the inventory contents to the client.
     */
    public void updateInventory() {
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    /**
     * Replaces any view already open without firing a close event for it, which Bukkit fires
     * first.
     */
    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        System.out.println("[" + name + "] opens \"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots)");
        return openInventory;
    }

    public void closeInventory() {
        closeInventory(InventoryCloseEvent.Reason.PLUGIN);
    }

    public void closeInventory(InventoryCloseEvent.Reason reason) {
        InventoryView view = openInventory;
        if (view == null) return;
        openInventory = null;
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(view, this, reason));
    }
}
