// Stands in for a Minecraft server: loads a plug-in jar through its plugin.yml and turns typed player actions into events.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Team;

public class StandInServer {

    private final Server server = new Server();
    private final World world = new World("world");
    private URL jar;
    private JavaPlugin plugin;

    public StandInServer() {
        server.worlds.add(world);
        Bukkit.server = server;
    }

    /**
     * Takes the plug-in's jar, then one action a line until `stop` or the end of input.
     */
    public static void main(String[] args) throws Exception {
        StandInServer standIn = new StandInServer();
        standIn.jar = new File(args[0]).toURI().toURL();
        standIn.enable(standIn.jarLoader());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            standIn.act(line);
        }
        standIn.disable();
    }

    /**
     * Reads name and main from plugin.yml through the loader; its "key: value" lines read as properties.
     */
    public void enable(ClassLoader loader) throws Exception {
        Properties description = new Properties();
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description.load(in);
        }
        plugin = JavaPlugin.create(loader.loadClass(description.getProperty("main")), description.getProperty("name"));
        plugin.onEnable();
    }

    /**
     * A class loader of its own for the jar, so the plug-in's statics start fresh on each load.
     */
    private ClassLoader jarLoader() {
        return new URLClassLoader(new URL[]{jar}, StandInServer.class.getClassLoader());
    }

    public void disable() {
        server.getPluginManager().disablePlugin(plugin);
        // Drops every scheduled task, whereas Bukkit cancels only the disabled plug-in's own
        // tasks.
        server.tasks.clear();
    }

    /**
     * Runs one action, then lets one tick pass; a mistyped action or a missing argument prints one error line.
     */
    public void act(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> {
                    Player player = new Player(words[1]);
                    server.players.put(words[1], player);
                    call(new PlayerJoinEvent(player));
                }
                case "craft" -> craft(player(words), Arrays.copyOfRange(words, 2, 11));
                case "use" -> {
                    Player player = player(words);
                    ItemStack hand = player.getInventory().getItemInMainHand();
                    Location at = new Location(world, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                    call(new PlayerInteractEvent(player, hand == null || hand.isEmpty() ? null : hand, new Block(at)));
                }
                case "click" -> call(new PlayerInteractEntityEvent(player(words), nearest(words)));
                case "hit" -> call(new EntityDamageByEntityEvent(player(words), nearest(words)));
                case "sneak" -> player(words).setSneaking(words[2].equals("on"));
                case "slot" -> {
                    Player player = player(words);
                    call(new InventoryClickEvent(Objects.requireNonNull(player.getOpenInventory(), "no inventory open"), player, Integer.parseInt(words[2])));
                }
                case "close" -> player(words).closeInventory(InventoryCloseEvent.Reason.PLAYER);
                case "look" -> world.getEntities().forEach(this::look);
                case "inv" -> {
                    for (ItemStack item : player(words).getInventory().getContents()) {
                        if (item == null || item.isEmpty()) continue;
                        ItemMeta meta = item.getItemMeta();
                        System.out.println(item.getType() + " " + item.getAmount() + " " + meta.getItemName() + " "
                                + (meta.hasCustomModelData() ? meta.getCustomModelData() : "-"));
                    }
                }
                case "reload" -> {
                    disable();
                    enable(jarLoader());
                }
                default -> throw new IllegalArgumentException("no such action");
            }
        } catch (Exception e) {
            System.out.println("error: " + line.trim() + ": " + e);
        }
        // One tick passes per action, unlike a real server, which ticks about twenty times a
        // second on its own clock; scheduled tasks run only as actions are typed.
        tick();
    }

    private void call(Object event) {
        server.getPluginManager().callEvent(event);
    }

    private Player player(String[] words) {
        return Objects.requireNonNull(server.players.get(words[1]), "no player " + words[1] + " online");
    }

    /**
     * A real click or hit targets the entity the player is looking at; here it targets the entity
     * nearest the typed point.
     */
    private Entity nearest(String[] words) {
        Location point = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        return world.getEntities().stream().min(Comparator.comparingDouble(entity -> entity.getLocation().distanceSquared(point)))
                .orElseThrow(() -> new IllegalStateException("no entity in the world"));
    }

    private void look(Entity entity) {
        Location at = entity.getLocation();
        ItemMeta meta = entity instanceof ItemDisplay display ? display.getItemStack().getItemMeta()
                : entity instanceof Item item ? item.getItemStack().getItemMeta() : null;
        Team team = server.scoreboardManager.getMainScoreboard().getEntryTeam(entity.getUniqueId().toString());
        System.out.printf(Locale.ROOT, "%d %s %.3f %.3f %.3f %s %s%n", entity.getEntityId(), entity.getType(), at.getX(), at.getY(), at.getZ(),
                meta != null && meta.hasCustomModelData() ? meta.getCustomModelData() : "-",
                !entity.isGlowing() ? "none" : team == null ? ChatColor.WHITE : team.getColor());
    }

    /**
     * The grid is given row by row, `-` for an empty slot; a shaped recipe matches when its rows fill the grid from the top left.
     */
    private void craft(Player player, String[] grid) {
        for (ShapedRecipe recipe : server.recipes.values()) {
            if (matches(recipe, grid)) {
                // The result goes straight into the inventory, with no crafting inventory or
                // crafting events as on a real server.
                player.getInventory().addItem(recipe.getResult());
                return;
            }
        }
        System.out.println("no recipe matches");
    }

    /**
     * Matches only with the shape's rows starting in the top left slot and not mirrored, while
     * Minecraft accepts a shaped recipe shifted anywhere in the grid or mirrored.
     */
    private static boolean matches(ShapedRecipe recipe, String[] grid) {
        String[] shape = recipe.getShape();
        for (int slot = 0; slot < 9; slot++) {
            String row = slot / 3 < shape.length ? shape[slot / 3] : "";
            RecipeChoice choice = recipe.getChoiceMap().get(slot % 3 < row.length() ? row.charAt(slot % 3) : ' ');
            boolean empty = grid[slot].equals("-");
            if (choice == null ? !empty : empty || !choice.test(new ItemStack(Material.valueOf(grid[slot])))) return false;
        }
        return true;
    }

    private void tick() {
        long now = ++server.currentTick;
        List<Runnable> due = server.tasks.stream().filter(task -> task.getKey() <= now).map(Map.Entry::getValue).toList();
        server.tasks.removeIf(task -> task.getKey() <= now);
        for (Runnable task : due) {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
