// Stand-in for Bukkit's YAML configuration.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public YamlConfiguration(Map<String, Object> values) {
		super(values);
	}

	/**
	 * Bad YAML throws here; Bukkit logs it instead.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = new FileReader(file)) {
			return new YamlConfiguration(new Yaml().load(reader));
		} catch (IOException e) {
			return new YamlConfiguration(null);
		}
	}
}
