/*
 * Reads the execute-delay setting once, after writing the bundled default config if none exists.
 */
package dev.dordeto.commandqueue.config;

import dev.dordeto.commandqueue.CommandQueue;

public class ConfigManager {

    public final long executeDelay;

    public ConfigManager(CommandQueue plugin) {
        plugin.saveDefaultConfig();

        executeDelay = plugin.getConfig().getLong("execute-delay");
    }
}
