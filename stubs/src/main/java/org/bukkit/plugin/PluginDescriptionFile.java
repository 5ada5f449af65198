package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for the server API's view of a plugin's plugin.yml, read through SnakeYAML. */
public class PluginDescriptionFile {

   private final Map<String, Object> yaml;

   public PluginDescriptionFile(InputStream in) {
      this.yaml = new Yaml().load(in);
   }

   public String getName() {
      // A missing key gives the text "null"; Bukkit refuses such a plugin.yml.
      return String.valueOf(yaml.get("name"));
   }

   public String getVersion() {
      return String.valueOf(yaml.get("version"));
   }

   public String getMain() {
      return String.valueOf(yaml.get("main"));
   }

   /** The commands declared under "commands:", by name. */
   @SuppressWarnings("unchecked")
   public Map<String, Object> getCommands() {
      return (Map<String, Object>) yaml.getOrDefault("commands", Map.of());
   }
}
