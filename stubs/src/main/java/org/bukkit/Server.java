// Stand-in for the Paper server, its console and its scheduler.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class Server implements BukkitScheduler {
    final Map<String, Player> players = new LinkedHashMap<>();
    final CommandSender console = new CommandSender("CONSOLE");
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private final File pluginFolder;
    private long currentTick;

    public Server(File pluginFolder) {
        this.pluginFolder = pluginFolder;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        for (File jar : server.pluginFolder.listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        var lines = new LinkedBlockingQueue<String>();
        new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        }).start();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) server.console(line.replaceFirst("^/", ""));
            server.tick();
            Thread.sleep(50);
        }
    }

    private void console(String line) throws Exception {
        if (line.endsWith("\t")) System.out.println(commandMap.tabComplete(console, line.substring(0, line.length() - 1)));
        else if (line.startsWith("join ")) join(line.substring(5));
        else if (line.startsWith("quit ")) players.remove(line.substring(5));
        else if (!line.equals("stop")) commandMap.dispatch(console, line);
        else {
            plugins.forEach(plugin -> plugin.setEnabled(false));
            System.exit(0);
        }
    }

    public void load(ClassLoader loader) throws Exception { plugins.add(JavaPlugin.load(loader, pluginFolder)); }

    public void join(String name) throws Exception {
        players.put(name, new Player(name));
        pluginManager.callEvent(new PlayerJoinEvent(players.get(name)));
    }

    public void tick() {
        List<Runnable> due = new ArrayList<>();
        synchronized (tasks) {
            currentTick++;
            tasks.removeIf(task -> task.getKey() <= currentTick && due.add(task.getValue()));
        }
        due.forEach(Runnable::run);
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskLater(plugin, task, 0); }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        synchronized (tasks) { tasks.add(Map.entry(currentTick + delay, task)); }
        // The returned task has no id and cannot be cancelled, unlike Bukkit's.
        return new BukkitTask() {};
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public SimpleCommandMap getCommandMap() { return commandMap; }
}
