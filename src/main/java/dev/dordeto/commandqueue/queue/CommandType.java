/*
 * Whether a queued command is run by the player or by the server console.
 */
package dev.dordeto.commandqueue.queue;

public enum CommandType {
    PLAYER,
    CONSOLE
}
