// Stands in for the Bukkit/Paper API: the static entry point, backed by the stand-in server.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static List<World> getWorlds() {
        return server.worlds;
    }

    public static World getWorld(String name) {
        for (World world : server.worlds) {
            if (world.getName().equals(name)) return world;
        }
        return null;
    }

    /**
     * The online player of that name, else a player known by name alone.
     */
    public static OfflinePlayer getOfflinePlayer(String name) {
        Player player = server.players.get(name);
        return player != null ? player : () -> name;
    }

    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.scoreboardManager;
    }
}
