// Stands in for the Bukkit/Paper API: a world that holds entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * A copy, so callers may remove entities while they walk it.
     */
    public List<Entity> getEntities() {
        entities.removeIf(Entity::isDead);
        return new ArrayList<>(entities);
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = switch (type) {
            case INTERACTION -> new Interaction(location.clone());
            case ITEM_DISPLAY -> new ItemDisplay(location.clone());
            // Only these two types spawn here; Bukkit can spawn any spawnable entity type.
            default -> throw new IllegalArgumentException("cannot spawn " + type);
        };
        entities.add(entity);
        return entity;
    }

    public Item dropItem(Location location, ItemStack item) {
        Item entity = new Item(location.clone(), item);
        entities.add(entity);
        return entity;
    }
}
