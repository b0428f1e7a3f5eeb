// Stand-in for Bukkit's static access to the server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static String getName() { return "Paper stand-in"; }
    public static String getVersion() { return "stand-in"; }
    public static boolean getOnlineMode() { return false; }
    public static BukkitScheduler getScheduler() { return server; }
    /**
     * Returns a live, mutable view that clear() empties, unlike Bukkit, whose collection is
     * unmodifiable.
     */
    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
    public static OfflinePlayer getOfflinePlayer(String name) { return new OfflinePlayer(name); }
    public static CommandSender getConsoleSender() { return server.console; }
    public static boolean dispatchCommand(CommandSender sender, String line) { return server.getCommandMap().dispatch(sender, line); }
}
