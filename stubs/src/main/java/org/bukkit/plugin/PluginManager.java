// Stands in for the Bukkit/Paper API: hands each event to the @EventHandler methods that take it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * A handler that throws is reported, as a server logs it, and the others still run.
     */
    public void callEvent(Object event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            for (Method method : listener.getClass().getDeclaredMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.setAccessible(true);
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Disables the plug-in and drops its listeners.
     */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        listeners.clear();
    }
}
