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
		printed.reset();
		for(String line : lines) Bukkit.console(line);
		return printed.toString(UTF_8);
	}

	static void ticks(int count) {
		for(int i = 0; i < count; i++) Bukkit.tick();
	}

	@Test
	void startTimesTheListedWorldsThatAreLoaded() throws Exception {
		String started = printed.toString(UTF_8);
		assertTrue(started.contains("World loaded: world\n") && started.contains("World couldn't loaded: World,"));
		assertEquals(Set.of("world"), Main.inst.counters.keySet());
		assertTrue(Files.readString(plugins.resolve("AutoNoWeather/config.yml")).contains("prefix: '&bAutoNoWeather> &7'"));
		assertEquals(PREFIX, Main.prefix);
	}

	@Test
	void timerClearsOnTick20ThenEvery30Ticks() throws Exception {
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
	void stopEndsTheTimers() throws Exception {
		console("stop", "weather world rain");
		ticks(100);
		assertEquals("world: rain\n", console("weather world"));
	}

}
