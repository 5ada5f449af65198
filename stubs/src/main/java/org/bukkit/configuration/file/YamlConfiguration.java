package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for the server API's YAML configuration, read through SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

   /** A missing or unreadable file gives an empty configuration. */
   public static YamlConfiguration loadConfiguration(File file) {
      YamlConfiguration config = new YamlConfiguration();
      try (Reader reader = new FileReader(file)) {
         // Bad YAML throws here; Bukkit logs it and returns an empty configuration.
         Map<String, Object> loaded = new Yaml().load(reader);
         if (loaded != null) {
            config.values.putAll(loaded);
         }
      } catch (IOException e) {
         // left empty
      }
      return config;
   }
}
