/*
 * Turns MiniMessage-tagged text such as "<red>hi" into an Adventure Component, using one shared
 * MiniMessage instance.
 */
package dev.dordeto.commandqueue.utils;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public class StringUtils {

    private static final MiniMessage mm = MiniMessage.miniMessage();

    public static Component color(String message) {
        return mm.deserialize(message);
    }
}
