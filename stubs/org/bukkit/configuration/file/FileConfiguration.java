/* Bukkit stand-in, see README. */
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfiguration(File file, InputStream defaults) {
		try(InputStream in = file.exists() ? new FileInputStream(file) : InputStream.nullInputStream(); defaults) {
			this.values.putAll(Objects.requireNonNullElse(new Yaml().load(in), Map.of()));
			this.defaults.putAll(new Yaml().load(defaults));
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfigurationOptions options() {
		return this.options;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/**
	 * Keys are looked up as whole strings in this stub, so a dotted path does not reach nested
	 * sections as it does in Bukkit.
	 */
	public Object get(String path) {
		return this.values.getOrDefault(path, this.defaults.get(path));
	}

	public void set(String path, Object value) {
		this.values.put(path, value);
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public List<String> getStringList(String path) {
		return new ArrayList<>(get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of());
	}

	public void save(File file) {
		Map<String, Object> all = new LinkedHashMap<>(this.options.copyDefaults ? this.defaults : Map.of());
		all.putAll(this.values);
		file.getParentFile().mkdirs();
		try(Writer writer = new FileWriter(file)) {
			new Yaml().dump(all, writer);
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
