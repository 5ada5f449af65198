package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.PluginDescriptionFile;

/** Stand-in for the server API's base of a plugin, which the server loads from its jar. */
public abstract class JavaPlugin implements CommandExecutor, TabCompleter {

   private Server server;
   private PluginDescriptionFile description;
   private URLClassLoader loader;
   private final Map<String, PluginCommand> commands = new HashMap<>();

   /** Called by the server once, before onEnable. */
   public final void init(Server server, PluginDescriptionFile description, URLClassLoader loader) {
      this.server = server;
      this.description = description;
      this.loader = loader;
      for (String name : description.getCommands().keySet()) {
         commands.put(name, new PluginCommand(name, this));
      }
   }

   public void onEnable() {
   }

   public void onDisable() {
   }

   public PluginDescriptionFile getDescription() {
      return description;
   }

   /** plugins/(name in plugin.yml) under the server's folder. */
   public File getDataFolder() {
      return new File(new File(server.getFolder(), "plugins"), description.getName());
   }

   /** Copies a resource out of the plugin's jar into the data folder; an existing file stays unless replace. */
   public void saveResource(String name, boolean replace) {
      URL resource = loader.findResource(name);
      if (resource == null) {
         throw new IllegalArgumentException("No resource " + name + " in the plugin's jar");
      }
      File target = new File(getDataFolder(), name);
      // Skips silently; Bukkit logs a warning that the file already exists.
      if (target.exists() && !replace) {
         return;
      }
      target.getParentFile().mkdirs();
      try (InputStream in = resource.openStream()) {
         Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public Server getServer() {
      return server;
   }

   /** The command declared in plugin.yml, or null. */
   public PluginCommand getCommand(String name) {
      // Only the exact declared name; Bukkit also lowercases it and finds aliases.
      return commands.get(name);
   }

   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      return false;
   }

   public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
      return null;
   }
}
