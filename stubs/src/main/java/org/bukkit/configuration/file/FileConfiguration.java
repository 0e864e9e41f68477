// Stand-in for Bukkit's file configuration: dotted paths over defaults, saved as YAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.*;

public class FileConfiguration {
	final Map<String, Object> values;
	FileConfiguration defaults;
	boolean copyDefaults;

	FileConfiguration(Map<String, Object> values) {
		this.values = values == null ? new LinkedHashMap<>() : values;
	}

	Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	/**
	 * A value that is present but not a number gives 0 here, whereas Bukkit gives the default's
	 * number.
	 */
	public int getInt(String path) {
		return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0;
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public void save(File file) throws IOException {
		if (copyDefaults) {
			copyMissing(defaults.values, values);
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.write(file.toPath(), new Yaml(options).dump(values).getBytes());
	}

	static void copyMissing(Map from, Map into) {
		from.forEach((key, value) -> {
			Object kept = into.putIfAbsent(key, value);
			if (kept instanceof Map && value instanceof Map) {
				copyMissing((Map) value, (Map) kept);
			}
		});
	}
}
