// Stand-in for Bukkit's SimpleCommandMap.
package org.bukkit.command;

import java.util.*;

public class SimpleCommandMap {
    private final Map<String, Command> commands = new HashMap<>();

    public void register(String fallbackPrefix, Command command) {
        // Ignores fallbackPrefix; Bukkit also registers a prefixed label.
        commands.put(command.getName().toLowerCase(), command);
    }

    public boolean dispatch(CommandSender sender, String line) {
        String[] args = line.split(" ");
        Command command = commands.get(args[0].toLowerCase());
        if (command == null) sender.sendMessage("Unknown command: " + line);
        else return command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        return false;
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        String[] args = line.split(" ", -1);
        Command command = commands.get(args[0].toLowerCase());
        return command == null ? List.of() : command.tabComplete(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
    }
}
