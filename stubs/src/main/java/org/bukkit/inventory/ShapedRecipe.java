// Stands in for the Bukkit/Paper API: a crafting recipe of rows of ingredient keys, ' ' for an empty slot.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {

    private final NamespacedKey key;
    private final ItemStack result;
    private final Map<Character, RecipeChoice> choices = new HashMap<>();
    private String[] shape;

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    public NamespacedKey getKey() {
        return key;
    }

    public ItemStack getResult() {
        return result.clone();
    }

    public String[] getShape() {
        return shape;
    }

    public Map<Character, RecipeChoice> getChoiceMap() {
        return choices;
    }

    public ShapedRecipe shape(String... shape) {
        this.shape = shape;
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material material) {
        return setIngredient(key, new RecipeChoice.MaterialChoice(material));
    }

    /**
     * Any key is stored here, whereas Bukkit throws when the key is not used in the shape.
     */
    public ShapedRecipe setIngredient(char key, RecipeChoice choice) {
        choices.put(key, choice);
        return this;
    }
}
