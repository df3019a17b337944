/*
 * Opens a six-row inventory titled with passedPawnGuiTitle and records in playerGameData the board
 * and square it was opened for, keyed by player.
 */
package me.eXo8_.chess.gui;

import java.util.HashMap;
import java.util.Map;

import me.eXo8_.chess.Board;
import me.eXo8_.chess.Square;
import me.eXo8_.chess.misc.Color;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Gui {
    /**
     * HashMap.put overwrites, so opening again for the same player replaces the earlier board and
     * square.
     */
    public static final Map<Player, GuiData> playerGameData = new HashMap<>();

    public static class GuiData {
        private final Board board;
        private final Square square;

        public GuiData(Board board, Square square) {
            this.board = board;
            this.square = square;
        }

        public Board getBoard() {
            return board;
        }

        public Square getSquare() {
            return square;
        }
    }

    public static String passedPawnGuiTitle = "\u1B74\u1B74\u1B74\u1B74\u1B74\u1B74\u1B74\u1B74\u1B76";

    public static void openPassedPawnGUI(Player player, Board board, Square square) {
        // 9 * 6 gives 54 slots; the null holder means no block or entity owns this inventory.
        Inventory inv = Bukkit.createInventory(null, 9 * 6, Color.parse("&f" + passedPawnGuiTitle));
        
        playerGameData.put(player, new GuiData(board, square));

        player.openInventory(inv);
    }

    public static void openPassedPawnGUI(Player player) {
        // Stores nothing in playerGameData, and appends the suffix after Color.parse, so the
        // suffix is not parsed.
        Inventory inv = Bukkit.createInventory(null, 9 * 6, Color.parse("&f" + passedPawnGuiTitle) + "LOH");

        player.openInventory(inv);
    }
}
