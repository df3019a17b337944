// Stands in for the Bukkit/Paper API: the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public abstract class JavaPlugin {

    private String name;

    /**
     * Creates the main class named in plugin.yml, as the server does when it loads the plug-in.
     */
    public static JavaPlugin create(Class<?> main, String name) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.name = name;
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }
}
