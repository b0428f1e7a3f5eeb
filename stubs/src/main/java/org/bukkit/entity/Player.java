// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    public Player(String name) { super(name); }
    public UUID getUniqueId() { return Bukkit.getOfflinePlayer(getName()).getUniqueId(); }
    public boolean isOnline() { return Bukkit.getOnlinePlayers().contains(this); }
    public boolean performCommand(String command) { return Bukkit.dispatchCommand(this, command); }
    /**
     * Always refuses, unlike Bukkit, which checks the player's permissions.
     */
    @Override public boolean hasPermission(String permission) { return false; }
    @Override public void sendMessage(String message) { super.sendMessage("[" + getName() + "] " + message); }
}
