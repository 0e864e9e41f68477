// Stand-in for Bukkit's Java plug-in, set up from its jar while constructed.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.Map;

import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	final File dataFolder = new File("plugins", (String) description(getClass().getClassLoader()).get("name"));
	final File configFile = new File(dataFolder, "config.yml");
	FileConfiguration config;

	public static Map<String, Object> description(ClassLoader loader) {
		return new Yaml().load(loader.getResourceAsStream("plugin.yml"));
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(configFile);
			config.setDefaults(new YamlConfiguration(new Yaml().load(getClass().getClassLoader().getResourceAsStream("config.yml"))));
		}
		return config;
	}

	public void saveConfig() {
		// A failed save throws here; Bukkit only logs it.
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
