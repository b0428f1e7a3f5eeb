/*
 * Runs the plugin inside a fresh Server for each test, over a temporary plugin folder, and
 * compares what its commands print. System.out is swapped for a buffer and restored after each
 * test. dispatch empties the buffer first, so run returns the output of just one command.
 */
package dev.dordeto.commandqueue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class CommandQueueTest {

    /**
     * Header that list prints for Steve; an empty queue prints only this line.
     */
    private static final String LIST = "Commands for player Steve:\n";

    @TempDir
    File pluginFolder;

    private final PrintStream systemOut = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void enable() throws Exception {
        System.setOut(new PrintStream(out, true));
        // The constructor points Bukkit's static server at this instance, so the Bukkit calls in
        // the helpers and tests reach it.
        server = new Server(pluginFolder);
        server.load(getClass().getClassLoader());
    }

    @AfterEach
    void restoreOut() {
        System.setOut(systemOut);
    }

    private boolean dispatch(String commandLine) {
        out.reset();
        return server.getCommandMap().dispatch(Bukkit.getConsoleSender(), commandLine);
    }

    private String run(String commandLine) {
        dispatch(commandLine);
        return out.toString();
    }

    private List<String> complete(String commandLine) {
        return server.getCommandMap().tabComplete(Bukkit.getConsoleSender(), commandLine);
    }

    @Test
    void addsListsRemovesAndClearsQueuedCommandsAndRefusesBadInput() throws Exception {
        // Each of these malformed lines is refused with false, and so is the line sent by a
        // Player, which holds no permission here.
        assertFalse(dispatch("commandqueue"));
        assertFalse(dispatch("commandqueue send Steve spawn"));
        assertFalse(dispatch("commandqueue add server Steve spawn"));
        assertFalse(dispatch("commandqueue add player Steve"));
        assertFalse(new Player("Alex").performCommand("commandqueue add console Steve op Alex"));
        assertEquals(LIST, run("commandqueue list Steve"));

        // %player% is stored as typed and only replaced when the command runs, as the join below
        // shows.
        run("commandqueue add console Steve say hi %player%");
        run("commandqueue add player Steve spawn");
        assertEquals(LIST + " - CONSOLE: say hi %player%\n - PLAYER: spawn\n", run("commandqueue list Steve"));
        run("commandqueue remove player Steve spawn");
        assertEquals(LIST + " - CONSOLE: say hi %player%\n", run("commandqueue list Steve"));
        run("commandqueue clear Steve");
        assertEquals(LIST, run("commandqueue list Steve"));

        // Once Steve is online, adding a command runs it at once with the name filled in and
        // leaves the queue empty.
        server.join("Steve");
        assertEquals("Unknown command: say hi Steve\nQueued command \"say hi %player%\" for player Steve\n", run("commandqueue add console Steve say hi %player%"));
        assertEquals(LIST, run("commandqueue list Steve"));
    }

    @Test
    void runsQueueAfterConfiguredDelayWhenPlayerJoins() throws Exception {
        run("commandqueue add console Steve say hi %player%");
        run("commandqueue add player Steve spawn");
        server.join("Steve");
        out.reset();
        // With the bundled config nothing runs in ticks 1 to 19, and both entries run in order on
        // tick 20, the player one under Steve's name.
        for (int tick = 1; tick < 20; tick++) server.tick();
        assertEquals("", out.toString());
        server.tick();
        assertEquals("Unknown command: say hi Steve\n[Steve] Unknown command: spawn\n", out.toString());
        assertEquals(LIST, run("commandqueue list Steve"));

        // saveDefaultConfig keeps an existing file, so re-enabling picks up this one-tick delay.
        Files.writeString(new File(pluginFolder, "CommandQueue/config.yml").toPath(), "execute-delay: 1\n");
        enable();
        run("commandqueue add console Steve say hi %player%");
        server.join("Steve");
        // Emptying the live players view takes Steve offline before the task is due, so the entry
        // stays queued.
        Bukkit.getOnlinePlayers().clear();
        server.tick();
        assertEquals(LIST + " - CONSOLE: say hi %player%\n", run("commandqueue list Steve"));
    }

    @Test
    void completesSubCommandsTypesAndPlayerNames() throws Exception {
        server.join("Steve");
        // Completion filters by prefix and ignores case for player names.
        assertEquals(List.of("remove"), complete("commandqueue r"));
        assertEquals(List.of("console"), complete("commandqueue add c"));
        assertEquals(List.of("Steve"), complete("commandqueue list st"));
        assertEquals(List.of("Steve"), complete("commandqueue add console st"));
    }
}
