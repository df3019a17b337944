/*
 * Namespaced keys under the "chess" namespace used to tag items and entities in their persistent
 * data, so event handlers can recognise board items, board parts, square hitboxes and piece
 * models.
 */
package me.eXo8_.chess;

import org.bukkit.NamespacedKey;

public class Keys {

    public static final NamespacedKey BOARD_ID = new NamespacedKey("chess","board_id");
    public static final NamespacedKey BOARD_MODEL = new NamespacedKey("chess","board_model");
    public static final NamespacedKey BOARD_ITEM = new NamespacedKey("chess","board_item");
    public static final NamespacedKey SQUARE = new NamespacedKey("chess","square");

    public static final NamespacedKey PIECE = new NamespacedKey("chess","piece");
    public static final NamespacedKey PIECE_MODEL = new NamespacedKey("chess","piece_model");

    public static final NamespacedKey BOARD_STATE = new NamespacedKey("chess", "board_state");
}
