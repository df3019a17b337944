// Stands in for the Bukkit/Paper API: an invisible hitbox that players click.
package org.bukkit.entity;

import org.bukkit.Location;

public class Interaction extends Entity {

    private float width, height;

    public Interaction(Location location) {
        super(EntityType.INTERACTION, location);
    }

    public void setInteractionWidth(float width) {
        this.width = width;
    }

    public void setInteractionHeight(float height) {
        this.height = height;
    }
}
