/*
 * On every join, schedules the player's queued commands to run after configManager.executeDelay
 * server ticks through the Bukkit scheduler.
 */
package dev.dordeto.commandqueue.listeners;

import dev.dordeto.commandqueue.CommandQueue;
import dev.dordeto.commandqueue.config.ConfigManager;
import dev.dordeto.commandqueue.queue.QueueManager;

import lombok.AllArgsConstructor;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

@AllArgsConstructor
public class PlayerListener implements Listener {

    private final CommandQueue plugin;
    private final ConfigManager configManager;
    private final QueueManager queueManager;

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        long delay = configManager.executeDelay;

        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // The player may have quit during the delay. Skipping them leaves their file
            // untouched, so the queue runs on a later join.
            if (event.getPlayer().isOnline()) queueManager.executeCommands(event.getPlayer());
        }, delay);
    }
}
