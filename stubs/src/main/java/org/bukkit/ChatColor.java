// Stands in for the Bukkit/Paper API: the chat colours that the plug-in names.
package org.bukkit;

public enum ChatColor {
    WHITE,
    YELLOW,
    RED,
    DARK_RED
}
