// Stands in for the Bukkit/Paper API: a team whose colour its glowing entries take; an entry is in one team at most.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;

public class Team {

    private final Scoreboard scoreboard;
    final Set<String> entries = new HashSet<>();
    private ChatColor color;

    Team(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public ChatColor getColor() {
        return color;
    }

    public void setColor(ChatColor color) {
        this.color = color;
    }

    public void addEntry(String entry) {
        for (Team team : scoreboard.teams.values()) {
            team.entries.remove(entry);
        }
        entries.add(entry);
    }
}
