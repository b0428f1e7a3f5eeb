// Stand-in for Bukkit's OfflinePlayer.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.entity.Player;

public class OfflinePlayer {
    private final String name;

    OfflinePlayer(String name) { this.name = name; }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    public boolean isOnline() { return getPlayer() != null; }
    public Player getPlayer() { return Bukkit.server.players.get(name); }
}
