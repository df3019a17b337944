// Stands in for the Bukkit/Paper API: one entity hits another, as a player's left-click does.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent {

    private final Entity damager;
    private final Entity entity;

    public EntityDamageByEntityEvent(Entity damager, Entity entity) {
        this.damager = damager;
        this.entity = entity;
    }

    public Entity getDamager() {
        return damager;
    }

    public Entity getEntity() {
        return entity;
    }
}
