/*
 * Handles the /commandqueue command. The first argument picks add, remove, clear or list, and each
 * looks up the named player as an OfflinePlayer and calls QueueManager with that player's UUID.
 * Stored entries have the form "TYPE:command". Bad input makes execute return false, and
 * tabComplete suggests subcommands, type names or online player names by argument position.
 */
package dev.dordeto.commandqueue.commands;

import dev.dordeto.commandqueue.queue.CommandType;
import dev.dordeto.commandqueue.queue.QueueManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class CommandQueueCommand extends Command {

    private final QueueManager queueManager;

    public CommandQueueCommand(QueueManager queueManager) {
        super("commandqueue");

        this.queueManager = queueManager;
    }

    public boolean execute(@NotNull CommandSender sender, @NotNull String label, String @NotNull [] args) {
        // Senders without the commandqueue.command node get false, with no message.
        if (!sender.hasPermission(getPermission())) return false;
        if (args.length == 0) return false;

        switch (args[0]) {
            case "add" -> {
                // Add needs a type, a player and at least one command word. For example, "add
                // console Steve give %player% diamond" has five arguments.
                if (args.length < 4) return false;

                String type = args[1];
                // Checking the name case-insensitively first keeps CommandType.valueOf below from
                // throwing on unknown input. For example, "console" passes and later maps to
                // CONSOLE.
                if (Arrays.stream(CommandType.values()).noneMatch(t -> t.name().equalsIgnoreCase(type))) return false;

                String playerName = args[2];
                OfflinePlayer player = Bukkit.getOfflinePlayer(playerName);

                // Everything after the player name is rejoined with single spaces. For example,
                // ["give","%player%","diamond"] becomes "give %player% diamond".
                String command = String.join(" ", Arrays.copyOfRange(args, 3, args.length));

                CommandType commandType = CommandType.valueOf(type.toUpperCase());

                // An online player gets the command run at once instead of stored. The
                // confirmation message below is sent in both branches.
                if (player.isOnline()) {
                    Player onlinePlayer = player.getPlayer();
                    if (onlinePlayer != null) {
                        queueManager.performCommand(onlinePlayer, commandType, command);
                    }
                } else {
                    queueManager.addCommand(player.getUniqueId(), commandType, command);
                }

                sender.sendRichMessage("<red>Queued command <yellow>\"" + command + "\" <red>for player <yellow>" + playerName);
            }
            case "remove" -> {
                if (args.length < 4) return false;

                String type = args[1];
                if (Arrays.stream(CommandType.values()).noneMatch(t -> t.name().equalsIgnoreCase(type))) return false;

                String playerName = args[2];
                OfflinePlayer player = Bukkit.getOfflinePlayer(playerName);

                String command = String.join(" ", Arrays.copyOfRange(args, 3, args.length));

                // Removal matches the whole stored "TYPE:command" string, so the command words
                // must equal the queued ones exactly.
                queueManager.removeCommand(player.getUniqueId(), CommandType.valueOf(type.toUpperCase()), command);

                sender.sendRichMessage("<red>Removed command <yellow>\"" + command + "\" <red>for player <yellow>" + playerName);
            }
            case "clear" -> {
                if (args.length < 2) return false;

                String playerName = args[1];
                OfflinePlayer player = Bukkit.getOfflinePlayer(playerName);

                // Clearing deletes the player's queue file.
                queueManager.clearCommands(player.getUniqueId());

                sender.sendRichMessage("<red>Cleared all commands for player <yellow>" + playerName);
            }
            case "list" -> {
                if (args.length < 2) return false;

                String playerName = args[1];
                OfflinePlayer player = Bukkit.getOfflinePlayer(playerName);

                List<String> commands = queueManager.getCommands(player.getUniqueId());
                sender.sendRichMessage("<red>Commands for player <yellow>" + playerName + ":");
                // An empty queue prints only the header line.
                for (String command : commands) {
                    // The type is the text before the first colon. Splitting with limit 2 keeps
                    // any colons in the command, so "CONSOLE:say a:b" shows as CONSOLE and "say
                    // a:b".
                    String type = command.split(":")[0];
                    String cmd = command.split(":", 2)[1];

                    sender.sendRichMessage("<yellow> - " + type + ": " + cmd);

                }
            }
            default -> {
                return false;
            }
        }

        return true;
    }

    @NotNull
    public List<String> tabComplete(@NotNull CommandSender sender, @NotNull String alias, String @NotNull [] args) {
        if (args.length == 1) return Stream.of("add", "remove", "clear", "list").filter(t -> t.startsWith(args[0].toLowerCase())).collect(Collectors.toList());
        else if (args.length == 2) {
            // For list and clear, the second argument is a player name; for any other subcommand
            // it is a lowercase command type.
            if ("list".equalsIgnoreCase(args[0]) || "clear".equalsIgnoreCase(args[0])) return Bukkit.getOnlinePlayers().stream().map(Player::getName).filter(t -> t.toLowerCase().startsWith(args[1].toLowerCase())).collect(Collectors.toList());
            return Arrays.stream(CommandType.values()).map(t -> t.name().toLowerCase()).filter(t -> t.startsWith(args[1].toLowerCase())).collect(Collectors.toList());
        }
        else if (args.length == 3) {
            // For add and remove, the third argument is the player name.
            if ("add".equalsIgnoreCase(args[0]) || "remove".equalsIgnoreCase(args[0])) return Bukkit.getOnlinePlayers().stream().map(Player::getName).filter(t -> t.toLowerCase().startsWith(args[2].toLowerCase())).collect(Collectors.toList());
        }

        return Collections.emptyList();
    }

    /**
     * Also used by execute as the permission check.
     */
    public String getPermission() {
        return "commandqueue.command";
    }

    @NotNull
    public String getDescription() {
        return "Queue a command to be executed when the player next joins";
    }

    @NotNull
    public String getUsage() {
        return "/commandqueue <add|remove|clear|list> <type> <player> [<command>]";
    }
}
