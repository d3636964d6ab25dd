/* Bukkit stand-in, see README. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> map;

	public PluginDescriptionFile(InputStream stream) {
		// Unlike Bukkit, a missing name, main or version is not rejected.
		this.map = new Yaml().load(stream);
	}

	public String getName() {
		return (String) this.map.get("name");
	}

	public String getMain() {
		return (String) this.map.get("main");
	}

	public String getVersion() {
		return String.valueOf(this.map.get("version"));
	}

}
