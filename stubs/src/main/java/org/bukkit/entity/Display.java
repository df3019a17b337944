// Stands in for the Bukkit/Paper API: an entity that shows something, with its brightness and transformation.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Transformation;

public class Display extends Entity {

    private Brightness brightness;
    private int teleportDuration;
    private Transformation transformation;

    public Display(EntityType type, Location location) {
        super(type, location);
    }

    public void setBrightness(Brightness brightness) {
        this.brightness = brightness;
    }

    public void setTeleportDuration(int ticks) {
        this.teleportDuration = ticks;
    }

    public void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    public record Brightness(int blockLight, int skyLight) {
    }
}
