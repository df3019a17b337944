// Stands in for the Bukkit/Paper API: the server's worlds, players, listeners, recipes, scoreboard and scheduled tasks.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {

    final List<World> worlds = new ArrayList<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<>();
    final ScoreboardManager scoreboardManager = new ScoreboardManager();
    final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    long currentTick;

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ShapedRecipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    public boolean addRecipe(ShapedRecipe recipe) {
        return recipes.putIfAbsent(recipe.getKey(), recipe) == null;
    }

    /**
     * Queues the task to run once the given number of ticks has passed.
     */
    public void schedule(Runnable task, long delay) {
        tasks.add(Map.entry(currentTick + delay, task));
    }
}
