/*
 * Entry point of the plugin. On enable it builds the config and queue managers first, then hands
 * both to the join listener and the command, and then starts bStats metrics. Enable time is logged
 * in milliseconds.
 */
package dev.dordeto.commandqueue;

import org.bstats.bukkit.Metrics;
import dev.dordeto.commandqueue.commands.CommandQueueCommand;
import dev.dordeto.commandqueue.config.ConfigManager;
import dev.dordeto.commandqueue.listeners.PlayerListener;
import dev.dordeto.commandqueue.queue.QueueManager;

import org.bukkit.plugin.java.JavaPlugin;

public class CommandQueue extends JavaPlugin {

    private ConfigManager configManager;
    private QueueManager queueManager;

    @Override
    public void onEnable() {
        long start = System.currentTimeMillis();

        // Both managers must exist before the register calls below, because the listener and the
        // command are given these references at construction.
        configManager = new ConfigManager(this);
        queueManager = new QueueManager(this);

        registerListeners();
        registerCommands();
        loadMetrics();

        getLogger().info(String.format("CommandQueue enabled in %d ms", System.currentTimeMillis() - start));
    }

    @Override
    public void onDisable() {
        long start = System.currentTimeMillis();

        getLogger().info(String.format("CommandQueue disabled in %d ms", System.currentTimeMillis() - start));
    }

    private void registerListeners() {
        getServer().getPluginManager().registerEvents(new PlayerListener(this, configManager, queueManager), this);
    }

    private void registerCommands() {
        // Registers the command object straight into the server's command map, with "commandqueue"
        // as the fallback prefix.
        getServer().getCommandMap().register("commandqueue", new CommandQueueCommand(queueManager));
    }

    private void loadMetrics() {
        new Metrics(this, 25937);
    }
}
