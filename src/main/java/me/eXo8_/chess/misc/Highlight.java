package me.eXo8_.chess.misc;

import me.eXo8_.chess.Piece;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Makes a piece's model glow. The glow takes the colour of the main scoreboard's team that holds
 * the model, one team per colour.
 */
public class Highlight {

    public static void set(Piece piece, ChatColor color) {
        if (piece == null) return;
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        Team team = scoreboard.getTeam("chess_" + color.name());
        if (team == null) {
            team = scoreboard.registerNewTeam("chess_" + color.name());
            team.setColor(color);
        }
        team.addEntry(piece.model.getUniqueId().toString());
        piece.model.setGlowing(true);
    }

    public static void remove(Piece piece) {
        if (piece == null) return;
        piece.model.setGlowing(false);
    }
}
