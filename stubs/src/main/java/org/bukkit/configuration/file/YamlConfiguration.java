// Stand-in for the server API's YAML configuration: loads a file into a FileConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Map;

public class YamlConfiguration extends FileConfiguration {

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader reader = new FileReader(file)) {
				Map<String, Object> loaded = yaml().load(reader);
				if (loaded != null) {
					config.root.putAll(loaded);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return config;
	}
}
