// Stand-in for a Bukkit server, its plug-in manager and scheduler, and its start (see the README).
package org.bukkit;

import java.io.File;
import java.net.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public final CommandSender console = new CommandSender("CONSOLE");
	final List<Player> players = new ArrayList<>();
	final List<Listener> listeners = new ArrayList<>();
	final Map<Runnable, Long> tasks = new HashMap<>();
	long now;
	Map<String, ?> commands;
	JavaPlugin plugin;

	public Server() {
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (int i = 1; i < args.length; i++) {
			server.join(args[i]);
		}
		server.enable(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
		long started = System.currentTimeMillis();
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			server.runUntil((System.currentTimeMillis() - started) / 50);
			server.dispatch(in.nextLine());
		}
		server.plugin.onDisable();
	}

	public Player join(String player) {
		String[] parts = (player + ":").split(":", -1);
		Player joined = new Player(parts[0], Arrays.asList(parts[1].split(",")));
		players.add(joined);
		return joined;
	}

	public void enable(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> description = JavaPlugin.description(loader);
		commands = (Map<String, ?>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public void dispatch(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = words.length > 1 ? getPlayer(words[0]) : null;
		CommandSender sender = player == null ? console : player;
		int at = player == null ? 0 : 1;
		String label = words[at].replaceFirst("^/", "");
		String name = commands.keySet().stream().filter(label::equalsIgnoreCase).findFirst().orElse(null);
		if (name == null) {
			sender.sendMessage("Unknown command");
		} else {
			plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, at + 1, words.length));
		}
		if (player != null) {
			System.out.println(player.getName() + " has health " + player.health + ", food " + player.foodLevel);
		}
	}

	// Moves the clock, at 20 ticks a second, on to the tick given.
	public void runUntil(long tick) {
		now = tick;
		for (Runnable task : new ArrayList<>(tasks.keySet())) {
			if (tasks.get(task) <= tick) {
				tasks.remove(task);
				task.run();
			}
		}
	}

	/**
	 * Returns how many tasks are pending, not a task id as Bukkit's scheduler does, so two tasks
	 * can get the same number.
	 */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, now + delay);
		return tasks.size();
	}

	/**
	 * Only stores the listener; unlike Bukkit, nothing here calls its handlers.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public Server getScheduler() {
		return this;
	}

	public Server getPluginManager() {
		return this;
	}

	public Logger getLogger() {
		return Logger.getLogger("Server");
	}

	/**
	 * Only a whole name matches, ignoring case; Bukkit's getPlayer also accepts the start of a
	 * name.
	 */
	public Player getPlayer(String name) {
		return players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}
}
