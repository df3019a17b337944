// Stands in for the Bukkit/Paper API: the materials that the plug-in names.
package org.bukkit;

public enum Material {
    STICK,
    BLACK_CARPET,
    WHITE_CARPET,
    OAK_PLANKS,
    SPRUCE_PLANKS,
    BIRCH_PLANKS,
    JUNGLE_PLANKS,
    ACACIA_PLANKS,
    DARK_OAK_PLANKS,
    MANGROVE_PLANKS,
    BAMBOO_PLANKS,
    CHERRY_PLANKS
}
