package org.bukkit.configuration.file;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the server API's configuration: top-level keys, saved as YAML through SnakeYAML. */
public class FileConfiguration {

   protected final Map<String, Object> values = new LinkedHashMap<>();

   /** A missing key, or one that is not a boolean, reads as false. */
   public boolean getBoolean(String path) {
      // Dots are not path separators here, unlike Bukkit.
      return Boolean.TRUE.equals(values.get(path));
   }

   public void set(String path, Object value) {
      values.put(path, value);
   }

   public void save(String file) throws IOException {
      DumperOptions options = new DumperOptions();
      options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
      try (Writer writer = new FileWriter(file)) {
         new Yaml(options).dump(values, writer);
      }
   }
}
