package me.eXo8_.chess.misc;

import java.util.regex.Pattern;

/**
 * Turns the colour codes written in the plugin's texts into the ones Minecraft shows.
 */
public class Color {

    private static final Pattern HEX = Pattern.compile("#([0-9a-fA-F]{6})");

    /**
     * Each "#rrggbb" becomes §x§r§r§g§g§b§b and each '&' colour or format code its '§' code; the
     * rest of the text stays as it is.
     */
    public static String parse(String text) {
        return HEX.matcher(text).replaceAll(hex -> "§x" + hex.group(1).replaceAll(".", "§$0"))
                .replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }
}
