/* Bukkit and server stand-in, see README. */
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class Bukkit {

	public static final List<BukkitRunnable> TASKS = new ArrayList<>();
	private static final Map<String, ServerWorld> WORLDS = new HashMap<>();
	private static final Map<String, Set<String>> PERMISSIONS = new HashMap<>();
	private static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		load(new File("plugins"), args);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
			lines.add("stop");
		}).start();
		while(plugin != null) {
			for(String line; plugin != null && (line = lines.poll()) != null;) console(line);
			tick();
			Thread.sleep(50);
		}
		System.exit(0);
	}

	public static void load(File plugins, String... worlds) throws ReflectiveOperationException {
		TASKS.clear();
		PERMISSIONS.clear();
		WORLDS.clear();
		for(String name : worlds) WORLDS.put(name, new ServerWorld(name));
		PluginDescriptionFile description = new PluginDescriptionFile(Bukkit.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(plugins, description.getName()));
		plugin.onEnable();
	}

	public static void tick() {
		for(BukkitRunnable task : new ArrayList<>(TASKS)) task.tick();
	}

	public static void console(String line) {
		String[] words = line.trim().split(" +", 3);
		try {
			switch(words[0]) {
			case "weather" -> {
				ServerWorld world = WORLDS.get(words[1]);
				if(words.length > 2) {
					world.setStorm(words[2].matches("rain|thunder"));
					world.setThundering(words[2].equals("thunder"));
				}
				System.out.println(world.name + ": " + (world.thundering ? "thunder" : world.storm ? "rain" : "clear"));
			}
			case "perm" -> PERMISSIONS.computeIfAbsent(words[1], name -> new HashSet<>()).add(words[2].toLowerCase());
			case "sudo" -> dispatch(new OnlinePlayer(words[1]), words[2]);
			case "stop" -> {
				plugin.onDisable();
				TASKS.clear();
				plugin = null;
			}
			default -> dispatch(System.out::println, line);
			}
		}catch(ArrayIndexOutOfBoundsException | NullPointerException e) {
			System.out.println("Wrong console line, see README");
		}
	}

	/** Sends the usage when onCommand returns false. */
	static void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		String name = words[0].toLowerCase();
		if(!plugin.onCommand(sender, new Command(name) {}, words[0], Arrays.copyOfRange(words, 1, words.length))) sender.sendMessage("/" + name);
	}

	public static World getWorld(String name) {
		return WORLDS.get(name);
	}

	private static class ServerWorld implements World {

		private final String name;
		private boolean storm, thundering;

		ServerWorld(String name) { this.name = name; }

		public String getName() { return this.name; }

		public void setStorm(boolean storm) { this.storm = storm; }

		public void setThundering(boolean thundering) { this.thundering = thundering; }

	}

	private record OnlinePlayer(String name) implements Player {

		/**
		 * Messages are printed with the player's name in brackets instead of reaching a client.
		 */
		public void sendMessage(String message) { System.out.println("[" + this.name + "] " + message); }

		public boolean hasPermission(String permission) {
			return PERMISSIONS.getOrDefault(this.name, Set.of()).contains(permission.toLowerCase());
		}

		/**
		 * Any command text goes to the one plugin and true is returned, whereas Bukkit returns
		 * false for an unknown command.
		 */
		public boolean performCommand(String command) { dispatch(this, command); return true; }

	}

}
