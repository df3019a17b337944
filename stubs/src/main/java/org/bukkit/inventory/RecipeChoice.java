// Stands in for the Bukkit/Paper API: what a recipe slot accepts.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;

public interface RecipeChoice {

    boolean test(ItemStack item);

    class MaterialChoice implements RecipeChoice {

        private final List<Material> choices;

        public MaterialChoice(Material... choices) {
            this.choices = List.of(choices);
        }

        @Override
        public boolean test(ItemStack item) {
            return choices.contains(item.getType());
        }
    }
}
