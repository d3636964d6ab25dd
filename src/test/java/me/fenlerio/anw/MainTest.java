/*
 * Exercises the plugin's main class on the stub server, checking only console text, the saved
 * config and the counters map. Before each test a temporary plugins folder gets a config.yml
 * naming world and World, both output streams go into one buffer, and the server loads with the
 * worlds world and other. Tests drive it with console lines (sudo runs a command as a player, perm
 * grants a permission, weather sets or prints weather) and advance the scheduler with ticks.
 * Reloading the server shows what the commands saved.
 */
package me.fenlerio.anw;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.Set;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	static final String PREFIX = "§bAutoNoWeather> §7";

	@TempDir
	Path plugins;

	ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/** The worlds world and other, and config.yml listing world and World. */
	@BeforeEach
	void start() throws Exception {
		Files.createDirectories(plugins.resolve("AutoNoWeather"));
		Files.writeString(plugins.resolve("AutoNoWeather/config.yml"), "worlds: [world, World]");
		System.setOut(new PrintStream(printed, true, UTF_8));
		System.setErr(System.out);
		Bukkit.load(plugins.toFile(), "world", "other");
	}

	String console(String... lines) {
		// Reset first so the result holds only the output of these lines, not that of loading or
		// of earlier calls.
		printed.reset();
		for(String line : lines) Bukkit.console(line);
		return printed.toString(UTF_8);
	}

	static String reply(String player, String message) {
		return "[" + player + "] " + PREFIX + message + "\n";
	}

	/**
	 * Each tick counts down every scheduled task once, and a task runs when its countdown reaches
	 * zero.
	 */
	static void ticks(int count) {
		for(int i = 0; i < count; i++) Bukkit.tick();
	}

	@Test
	void startTimesTheListedWorldsThatAreLoaded() throws Exception {
		String started = printed.toString(UTF_8);
		// World is not among the loaded worlds because world names are matched with case, so only
		// world gets a timer.
		assertTrue(started.contains("World loaded: world\n") && started.contains("World couldn't loaded: World,"));
		assertEquals(Set.of("world"), Main.inst.counters.keySet());
		assertTrue(Files.readString(plugins.resolve("AutoNoWeather/config.yml")).contains("prefix: '&bAutoNoWeather> &7'"));
	}

	@Test
	void timerClearsOnTick20ThenEvery30Ticks() {
		// After 19 ticks the thunder remains, the 20th tick clears world but leaves the untimed
		// other raining, and the next clear needs 30 more ticks, not 29.
		console("weather world thunder", "weather other rain");
		ticks(19);
		assertEquals("world: thunder\n", console("weather world"));
		ticks(1);
		assertEquals("world: clear\nother: rain\n", console("weather world", "weather other"));
		console("weather world thunder");
		ticks(29);
		assertEquals("world: thunder\n", console("weather world"));
		ticks(1);
		assertEquals("world: clear\n", console("weather world"));
	}

	@Test
	void stopEndsTheTimers() {
		// stop disables the plugin and drops every task, so 100 ticks leave the rain in place.
		console("stop", "weather world rain");
		ticks(100);
		assertEquals("world: rain\n", console("weather world"));
	}

	@Test
	void bareCommandShowsTheVersionOrTheHelpLinesThePlayerMayUse() {
		assertEquals(reply("steve", "§7by §3examplemaker §7Version §31.0"), console("sudo steve anw"));
		// Only the add permission is granted, so the help shown for the label noweahter lists add
		// and not remove.
		String help = console("perm alex autoNoWeather.command.add", "sudo alex noweahter");
		assertTrue(help.contains("§3/noweahter add <WorldName>") && !help.contains("remove") && help.endsWith("§r\n"));
	}

	@Test
	void addTimesALoadedWorldOnce() throws Exception {
		assertEquals(reply("alex", "§3other§7 was add in the list!"), console("perm alex autoNoWeather.command.add", "sudo alex anw add other"));
		console("weather other rain");
		ticks(20);
		assertEquals("other: clear\n" + reply("alex", "§7The world is already in the list!") + reply("alex", "§7The world is not exist!")
				+ reply("steve", "§7You dont have permission to perform the command!"),
				console("weather other", "sudo alex anw add other", "sudo alex anw add World", "sudo steve anw add other"));
		// Reloading reads config.yml again, so other appearing in the counters shows that the add
		// was saved.
		Bukkit.load(plugins.toFile(), "world", "other");
		assertEquals(Set.of("world", "other"), Main.inst.counters.keySet());
	}

	@Test
	void removeStopsTheWorldsTimer() throws Exception {
		assertEquals(reply("alex", "§3world§7 was remove from the list!"), console("perm alex autoNoWeather.command.remove", "sudo alex anw remove world"));
		console("weather world rain");
		ticks(50);
		assertEquals("world: rain\n" + reply("alex", "§7The world is not in the list!"), console("weather world", "sudo alex anw remove world"));
		// A remove without a world name gives back the help line for remove.
		assertTrue(console("sudo alex anw remove").contains("remove <WorldName>"));
		Bukkit.load(plugins.toFile(), "world", "other");
		assertEquals(Set.of(), Main.inst.counters.keySet());
	}

	@Test
	void unknownSubCommandIsNamed() {
		assertEquals(reply("alex", "§7Command not found! Try /anw"), console("sudo alex anw fly"));
	}

	@Test
	void consoleIsRefused() {
		// The console sender is not a Player, so the command is refused and no timer is added.
		assertEquals("[ANW] you must be a player!\n", console("anw add other"));
		assertEquals(Set.of("world"), Main.inst.counters.keySet());
	}

}
