// Stands in for the Bukkit/Paper API: teams by name.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {

    final Map<String, Team> teams = new HashMap<>();

    public Team getTeam(String name) {
        return teams.get(name);
    }

    /**
     * A null name is accepted and stored here, unlike Bukkit, which throws
     * IllegalArgumentException for it.
     */
    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("team " + name + " exists");
        Team team = new Team(this);
        teams.put(name, team);
        return team;
    }

    public Team getEntryTeam(String entry) {
        for (Team team : teams.values()) {
            if (team.entries.contains(entry)) return team;
        }
        return null;
    }
}
