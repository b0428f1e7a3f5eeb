// Stand-in for Bukkit's CommandSender; as itself, the console.
package org.bukkit.command;

import net.kyori.adventure.text.minimessage.MiniMessage;

public class CommandSender {
    private final String name;

    public CommandSender(String name) { this.name = name; }
    public String getName() { return name; }
    public boolean hasPermission(String permission) { return true; }
    public void sendMessage(String message) { System.out.println(message); }
    /**
     * Strips MiniMessage tags, whereas Paper renders them.
     */
    public void sendRichMessage(String message) { sendMessage(MiniMessage.miniMessage().stripTags(message)); }
}
