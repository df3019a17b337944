// Stands in for the Bukkit/Paper API: an entity with an id, a place, a glow and tagged data.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * teleport always succeeds here and returns true, whereas Bukkit returns false in some cases, for
 * example when the entity has passengers.
 */
public class Entity {

    private static int lastId;

    private final int id = ++lastId;
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private final PersistentDataContainer container = new PersistentDataContainer();
    private Location location;
    private boolean glowing;
    private boolean dead;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public int getEntityId() {
        return id;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public EntityType getType() {
        return type;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * The world drops a dead entity from its list.
     */
    public void remove() {
        dead = true;
    }
}
