/*
 * Runs one plugin against console lines in place of a game. load reads plugin.yml through a class
 * loader over the jar or class folder, then creates and initialises the main class, registers the
 * server with Bukkit and calls onEnable, so handle only works after load. handle turns each line
 * into a deferred action that runs a command, prints tab completions or fires a player event
 * through the shared PluginManager. Any malformed line prints the usage text instead.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the game server, not a real one: it loads one plugin, and turns console lines into
 * the commands and player events that the plugin handles. Its plugins are kept in plugins/ under
 * its folder.
 */
public class Server {

   private static final String USAGE = "Usage: <console|player> (/command [args] | tab /command [args] | chat text"
         + " | drop TYPE [name] | pick TYPE [name] | place TYPE x y z | break TYPE x y z), or stop";

   private final File folder;
   private final PrintStream out;
   private final PluginManager pluginManager = new PluginManager();
   private final World world = new World("world");
   private final CommandSender console = new CommandSender() {
      public void sendMessage(String message) {
         out.println(message);
      }

      public boolean hasPermission(String permission) {
         return true;
      }
   };
   private JavaPlugin plugin;

   public Server(File folder, PrintStream out) {
      this.folder = folder;
      this.out = out;
      new File(folder, "plugins").mkdirs();
   }

   /** Arguments: the plugin jar, and the server's folder (the current one when left out). */
   public static void main(String[] args) throws Exception {
      Server server = new Server(new File(args.length > 1 ? args[1] : "."), System.out);
      server.load(new File(args[0]));
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
         server.handle(line);
      }
      server.disable();
   }

   /** Loads the plugin from a jar, or from a folder of classes, that holds plugin.yml, and enables it. */
   public void load(File jarOrFolder) throws Exception {
      URLClassLoader loader = new URLClassLoader(new URL[] {jarOrFolder.toURI().toURL()}, Server.class.getClassLoader());
      PluginDescriptionFile description;
      try (InputStream in = loader.findResource("plugin.yml").openStream()) {
         description = new PluginDescriptionFile(in);
      }
      plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
      plugin.init(this, description, loader);
      Bukkit.setServer(this);
      plugin.onEnable();
   }

   public void disable() {
      plugin.onDisable();
   }

   /** Handles one console line: a sender, "console" or a player's name, then what it does. */
   public void handle(String line) {
      String[] words = line.split(" ", -1);
      Runnable action;
      try {
         action = parse(words, line.substring(words[0].length()).trim());
      } catch (RuntimeException e) {
         out.println(USAGE);
         return;
      }
      action.run();
   }

   private Runnable parse(String[] words, String rest) {
      CommandSender sender = words[0].equals("console") ? console : new Player(words[0], out);
      if (words[1].equals("tab") && words[2].startsWith("/")) {
         PluginCommand command = plugin.getCommand(words[2].substring(1));
         String[] args = Arrays.copyOfRange(words, 3, words.length);
         return () -> {
            List<String> offered = command == null ? null : command.tabComplete(sender, args);
            out.println(offered == null ? "[]" : offered);
         };
      }
      if (words[1].startsWith("/") && words[1].length() > 1) {
         String name = words[1].substring(1);
         String[] args = Arrays.copyOfRange(words, 2, words.length);
         return () -> {
            if (sender instanceof Player player) {
               pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, rest));
            }
            PluginCommand command = plugin.getCommand(name);
            if (command == null) {
               sender.sendMessage("Unknown command: /" + name);
            } else {
               command.execute(sender, name, args);
            }
         };
      }
      Player player = (Player) sender;
      String text = rest.substring(words[1].length()).trim();
      Object event = switch (words[1]) {
         // The chat event is called on the caller's thread here, while Bukkit normally fires
         // AsyncPlayerChatEvent off the main server thread.
         case "chat" -> new AsyncPlayerChatEvent(player, text);
         case "drop" -> new PlayerDropItemEvent(player, item(words));
         case "pick" -> new PlayerPickupItemEvent(player, item(words));
         case "place" -> new BlockPlaceEvent(player, block(words));
         case "break" -> new BlockBreakEvent(player, block(words));
         default -> throw new IllegalArgumentException(words[1]);
      };
      return () -> pluginManager.callEvent(event);
   }

   private static Item item(String[] words) {
      String name = String.join(" ", Arrays.copyOfRange(words, 3, words.length));
      return new Item(new ItemStack(new Material(words[2]), name));
   }

   private Block block(String[] words) {
      if (words.length != 6) {
         throw new IllegalArgumentException("x y z");
      }
      return new Block(new Material(words[2]), world,
            Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5]));
   }

   public CommandSender getConsoleSender() {
      return console;
   }

   public PluginManager getPluginManager() {
      return pluginManager;
   }

   public File getFolder() {
      return folder;
   }
}
