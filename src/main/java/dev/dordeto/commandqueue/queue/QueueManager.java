/*
 * Keeps each player's pending commands in a YAML file named by UUID under players/ in the plugin
 * data folder, as a "commands" list of "TYPE:command" strings. Every add or remove reloads the
 * file, edits the list and saves it back. executeCommands runs every entry for a joining player
 * and then deletes the file.
 */
package dev.dordeto.commandqueue.queue;

import dev.dordeto.commandqueue.CommandQueue;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class QueueManager {

    private CommandQueue plugin;

    public QueueManager(CommandQueue plugin) {
        this.plugin = plugin;
    }

    public YamlConfiguration getPlayerFile(UUID uuid) {
        File playerFile = new File(plugin.getDataFolder(), "players/" + uuid.toString() + ".yml");

        // Creating an empty file first means the load below reads an empty configuration. A
        // creation failure is only logged, and loading is still attempted.
        if (!playerFile.exists()) {
            try {
                playerFile.getParentFile().mkdirs();
                playerFile.createNewFile();
            } catch (Exception e) {
                plugin.getLogger().warning("Failed to create player file for " + uuid);
            }
        }

        return YamlConfiguration.loadConfiguration(playerFile);
    }

    public YamlConfiguration getPlayerFile(Player player) {
        return getPlayerFile(player.getUniqueId());
    }

    public void addCommand(UUID uuid, CommandType type, String command) {
        YamlConfiguration playerConfig = getPlayerFile(uuid);

        // getStringList returns an empty list when the key is missing, so the first add starts a
        // new list.
        List<String> commands = playerConfig.getStringList("commands");
        // The enum's name is the prefix, so CONSOLE with "say hi" is stored as "CONSOLE:say hi".
        // Duplicate entries are kept.
        commands.add(type + ":" + command);

        playerConfig.set("commands", commands);

        try {
            playerConfig.save(new File(plugin.getDataFolder(), "players/" + uuid.toString() + ".yml"));
        } catch (Exception e) {
            plugin.getLogger().warning("Failed to save player file for " + uuid);
        }
    }

    public void addCommand(Player player, CommandType type, String command) {
        addCommand(player.getUniqueId(), type, command);
    }

    public void removeCommand(UUID uuid, CommandType type, String command) {
        YamlConfiguration playerConfig = getPlayerFile(uuid);

        List<String> commands = playerConfig.getStringList("commands");
        // List.remove drops only the first equal entry and does nothing if there is none.
        commands.remove(type + ":" + command);

        playerConfig.set("commands", commands);

        try {
            playerConfig.save(new File(plugin.getDataFolder(), "players/" + uuid.toString() + ".yml"));
        } catch (Exception e) {
            plugin.getLogger().warning("Failed to save player file for " + uuid);
        }
    }

    public void removeCommand(Player player, CommandType type, String command) {
        removeCommand(player.getUniqueId(), type, command);
    }

    public List<String> getCommands(UUID uuid) {
        YamlConfiguration playerConfig = getPlayerFile(uuid);

        if (playerConfig.contains("commands")) {
            return playerConfig.getStringList("commands");
        }

        return List.of();
    }

    public List<String> getCommands(Player player) {
        return getCommands(player.getUniqueId());
    }

    /**
     * Deleting the file empties the queue. The next getPlayerFile call recreates it empty.
     */
    public void clearCommands(UUID uuid) {
        File playerFile = new File(plugin.getDataFolder(), "players/" + uuid.toString() + ".yml");

        if (playerFile.exists()) {
            playerFile.delete();
        }
    }

    public void clearCommands(Player player) {
        clearCommands(player.getUniqueId());
    }

    public void executeCommands(Player player) {
        List<String> commands = getCommands(player);
        for (String command : commands) {
            // A limit of 2 keeps colons inside the command text.
            String[] parts = command.split(":", 2);

            // The prefix must be the exact uppercase enum name, as written by addCommand.
            CommandType type = CommandType.valueOf(parts[0]);
            String cmd = parts[1];

            performCommand(player, type, cmd);
        }

        // The file is removed only after the loop has dispatched every entry.
        clearCommands(player);
    }

    public void performCommand(Player player, CommandType type, String command) {
        // For example, "give %player% diamond" for Steve becomes "give Steve diamond".
        command = command.replace("%player%", player.getName());
        switch (type) {
            // Runs as the player, so it is limited by that player's own permissions.
            case PLAYER -> player.performCommand(command);
            case CONSOLE -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
        }
    }
}
