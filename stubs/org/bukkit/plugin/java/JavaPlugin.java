/* Bukkit stand-in, see README. */
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;

	public final void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public PluginDescriptionFile getDescription() {
		return this.description;
	}

	public FileConfiguration getConfig() {
		if(this.config == null) {
			this.config = new FileConfiguration(this.configFile, getClass().getResourceAsStream("/config.yml"));
		}
		return this.config;
	}

	public void saveConfig() {
		// Write errors propagate as UncheckedIOException here, whereas Bukkit logs them.
		getConfig().save(this.configFile);
	}

}
