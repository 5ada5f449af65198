/*
 * Records player activity into per-category log files in the plugin data folder, one timestamped
 * text line per event; the files end in .yml but hold plain lines, not YAML. onEnable loads
 * config.yml, copying the bundled default on first run, makes sure the six log files exist, and
 * registers this class as listener, executor and tab completer for /pes. Each event handler checks
 * its Enable* key in the in-memory config when the event fires and, if true, appends one line,
 * opening and closing a writer each time. The /pes subcommands flip those keys in memory and write
 * config.yml back, so a toggle applies to the next event without a reload.
 */
package co2.spq.plugin.PES;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as plugin entry point, Bukkit listener, command executor and tab completer at once;
 * registerEvents(this, this) and setExecutor(this) both point back here.
 */
public class Main extends JavaPlugin implements Listener {

   /**
    * Live configuration that every event handler and every /pes toggle reads and writes; /pes
    * reload replaces the whole object.
    */
   public FileConfiguration config;
   /**
    * Append targets for each log category inside the data folder, set once in onEnable.
    */
   public File message;
   public File command;
   public File drop;
   public File pick;
   public File build;
   public File destory;
   /**
    * Copies of the six Enable* keys, filled by reloadConfig; the handlers below consult config
    * directly.
    */
   private boolean messageLog = false;
   private boolean commandLog = false;
   private boolean dropLog = false;
   private boolean pickLog = false;
   private boolean buildLog = false;
   private boolean destoryLog = false;

   public void onEnable() {
      Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_GRAY + "=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
      Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "PlayerEventSave" + ChatColor.BLUE + "Enabled");
      Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Author: PluginDev#0000" + ChatColor.WHITE + " | " + ChatColor.RED + "Version." + this.getDescription().getVersion());
      Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_GRAY + "=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
      // Built from the absolute data folder path, the same location /pes reload and the toggle
      // saves use later.
      File configFile = new File(this.getDataFolder().getAbsolutePath() + "/config.yml");
      if (!configFile.exists()) {
         // Creating the folder here also lets loadFileOrCreate below succeed, because
         // createNewFile makes no parent directories.
         this.getDataFolder().mkdir();
         // Copies the config.yml bundled in the plugin jar; false means an existing file is never
         // overwritten.
         this.saveResource("config.yml", false);
      }
      // Must run before reloadConfig and before any event, since every handler and toggle
      // dereferences config.
      this.config = YamlConfiguration.loadConfiguration(configFile);
      this.message = loadFileOrCreate(getDataFolder().getAbsolutePath() + "/messageLog.yml");
      this.command = loadFileOrCreate(getDataFolder().getAbsolutePath() + "/commandLog.yml");
      this.drop = loadFileOrCreate(getDataFolder().getAbsolutePath() + "/dropLog.yml");
      this.pick = loadFileOrCreate(this.getDataFolder().getAbsolutePath() + "/pickLog.yml");
      this.build = loadFileOrCreate(this.getDataFolder().getAbsolutePath() + "/buildLog.yml");
      this.destory = loadFileOrCreate(this.getDataFolder().getAbsolutePath() + "/destoryLog.yml");
      // Registered only after config and the log files are set, so no handler can see these fields
      // still null.
      this.getServer().getPluginManager().registerEvents(this, this);
      // getCommand returns null unless pes is declared in plugin.yml, in which case these calls
      // would throw.
      this.getCommand("pes").setTabCompleter(this);
      this.getCommand("pes").setExecutor(this);
      // Calls the override below, which copies from the config just loaded rather than re-reading
      // the file.
      reloadConfig();
   }


   /**
    * Returns a File for path, creating an empty file first if nothing exists there. On an
    * IOException the trace is printed and the File is still returned, so callers carry on; an
    * existing directory is returned unchanged, which the toggle saves rely on.
    */
   public static File loadFileOrCreate(String path) {
      File file = new File(path);
      if (!file.exists()) {
         try {
            file.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      return file;
   }

   public void onDisable() {
      Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_GRAY + "=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
      Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "PlayerEventSave" + ChatColor.RED + "Disabled");
      Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Author: PluginDev#0000" + ChatColor.WHITE + " | " + ChatColor.RED + "Version." + this.getDescription().getVersion());
      Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_GRAY + "=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
   }

   /**
    * Overrides JavaPlugin.reloadConfig, so the default reload from disk is replaced by copying six
    * keys out of the current config field. A missing key reads as false through getBoolean.
    */
   public void reloadConfig() {
      messageLog = config.getBoolean("EnableMessage");
      commandLog = config.getBoolean("EnableCommand");
      dropLog = config.getBoolean("EnableDrop");
      pickLog = config.getBoolean("EnablePick");
      buildLog = config.getBoolean("EnableBuild");
      destoryLog = config.getBoolean("EnableDestory");
   }

   /**
    * Offers reload only for the first argument; returning null for later arguments leaves
    * completion to the server default, which lists online player names.
    */
   public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
      if (args.length == 1) {
         List<String> completions = new ArrayList<>();
         completions.add("reload");
         Collections.sort(completions);
         return completions;
      }
      return null;
   }

   /**
    * Dispatches on the first argument case-insensitively; every branch returns true, so Bukkit
    * never prints the usage line from plugin.yml. The permission check comes first, so a sender
    * without playereventsave.use does not even see the usage list.
    */
   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      if (command.getName().equalsIgnoreCase("pes")) {
         if (!sender.hasPermission("playereventsave.use")) {
            sender.sendMessage(ChatColor.RED + "[System] You don't have permission playereventsave.use");
            return true;
         }
         // No argument and an unrecognised argument both print the same seven-line usage list.
         if (args.length == 0) {
            sender.sendMessage(ChatColor.RED + "[System] Usage: /pes msg       Enable/Disable messageLog");
            sender.sendMessage(ChatColor.RED + "[System] Usage: /pes cmd       Enable/Disable commandLog");
            sender.sendMessage(ChatColor.RED + "[System] Usage: /pes drop      Enable/Disable dropLog");
            sender.sendMessage(ChatColor.RED + "[System] Usage: /pes pick      Enable/Disable pickLog");
            sender.sendMessage(ChatColor.RED + "[System] Usage: /pes build     Enable/Disable buildLog");
            sender.sendMessage(ChatColor.RED + "[System] Usage: /pes destory   Enable/Disable destoryLog");
            sender.sendMessage(ChatColor.RED + "[System] Usage: /pes reload    ReloadPlugin");
            return true;
         } else if (args[0].equalsIgnoreCase("reload")) {
            // Re-reads config.yml from disk before calling reloadConfig, because that override
            // only copies from the in-memory object; edits made to the file by hand take effect
            // here.
            this.config = YamlConfiguration.loadConfiguration(new File(this.getDataFolder().getAbsolutePath() + "/config.yml"));
            reloadConfig();
            sender.sendMessage(ChatColor.RED + "[System] Reload Success");
            return true;
         } else if (args[0].equalsIgnoreCase("msg")) {
            // Each toggle reads the current key, stores its negation and saves. Because handlers
            // read config per event, the new value applies to the very next event. If the save
            // throws, the trace is printed, yet the in-memory flip stays and the success reply is
            // still sent, so running state and file can differ until the next reload.
            if (config.getBoolean("EnableMessage")) {
               this.config.set("EnableMessage", false);
               try {
                  // loadFileOrCreate receives the data folder path, which exists, so nothing is
                  // created and the folder File comes back; concatenation uses its path, giving
                  // dataFolder/config.yml as the save target.
                  this.config.save(loadFileOrCreate(getDataFolder().getAbsolutePath()) + "/config.yml");
               } catch (IOException e) {
                  e.printStackTrace();
               }
               sender.sendMessage(ChatColor.RED + "[System] Disable messageLog Success");
               return true;
            } else {
               this.config.set("EnableMessage", true);
               try {
                  this.config.save(loadFileOrCreate(getDataFolder().getAbsolutePath()) + "/config.yml");
               } catch (IOException e) {
                  e.printStackTrace();
               }
               sender.sendMessage(ChatColor.RED + "[System] Enable messageLog Success");
               return true;
            }
         } else if (args[0].equalsIgnoreCase("cmd")) {
            // Same flip-and-save pattern as msg, applied to EnableCommand.
            if (config.getBoolean("EnableCommand")) {
               this.config.set("EnableCommand", false);
               try {
                  this.config.save(loadFileOrCreate(getDataFolder().getAbsolutePath()) + "/config.yml");
               } catch (IOException e) {
                  e.printStackTrace();
               }
               sender.sendMessage(ChatColor.RED + "[System] Disable commandLog Success");
               return true;
            } else {
               this.config.set("EnableCommand", true);
               try {
                  this.config.save(loadFileOrCreate(getDataFolder().getAbsolutePath()) + "/config.yml");
               } catch (IOException e) {
                  e.printStackTrace();
               }
               sender.sendMessage(ChatColor.RED + "[System] Enable commandLog Success");
               return true;
            }
         } else if (args[0].equalsIgnoreCase("drop")) {
            // Same pattern for EnableDrop, which gates PlayerDrop.
            if (config.getBoolean("EnableDrop")) {
               this.config.set("EnableDrop", false);
               try {
                  this.config.save(loadFileOrCreate(getDataFolder().getAbsolutePath()) + "/config.yml");
               } catch (IOException e) {
                  e.printStackTrace();
               }
               sender.sendMessage(ChatColor.RED + "[System] Disable dropLog Success");
               return true;
            } else {
               this.config.set("EnableDrop", true);
               try {
                  this.config.save(loadFileOrCreate(getDataFolder().getAbsolutePath()) + "/config.yml");
               } catch (IOException e) {
                  e.printStackTrace();
               }
               sender.sendMessage(ChatColor.RED + "[System] Enable dropLog Success");
               return true;
            }
         } else if (args[0].equalsIgnoreCase("pick")) {
            // Same pattern for EnablePick, which gates PlayerPick.
            if (config.getBoolean("EnablePick")) {
               this.config.set("EnablePick", false);
               try {
                  this.config.save(loadFileOrCreate(getDataFolder().getAbsolutePath()) + "/config.yml");
               } catch (IOException e) {
                  e.printStackTrace();
               }
               sender.sendMessage(ChatColor.RED + "[System] Disable pickLog Success");
               return true;
            } else {
               this.config.set("EnablePick", true);
               try {
                  this.config.save(loadFileOrCreate(getDataFolder().getAbsolutePath()) + "/config.yml");
               } catch (IOException e) {
                  e.printStackTrace();
               }
               sender.sendMessage(ChatColor.RED + "[System] Enable pickLog Success");
               return true;
            }
         } else if (args[0].equalsIgnoreCase("build")) {
            // The key is EnableBuild, while the replies say buildingLog and the usage text says
            // buildLog.
            if (config.getBoolean("EnableBuild")) {
               this.config.set("EnableBuild", false);
               try {
                  this.config.save(loadFileOrCreate(getDataFolder().getAbsolutePath()) + "/config.yml");
               } catch (IOException e) {
                  e.printStackTrace();
               }
               sender.sendMessage(ChatColor.RED + "[System] Disable buildingLog Success");
               return true;
            } else {
               this.config.set("EnableBuild", true);
               try {
                  this.config.save(loadFileOrCreate(getDataFolder().getAbsolutePath()) + "/config.yml");
               } catch (IOException e) {
                  e.printStackTrace();
               }
               sender.sendMessage(ChatColor.RED + "[System] Enable buildingLog Success");
               return true;
            }
         } else if (args[0].equalsIgnoreCase("destory")) {
            // Subcommand and key are spelled destory, matching the field and destoryLog.yml;
            // typing destroy falls through to the usage list.
            if (config.getBoolean("EnableDestory")) {
               this.config.set("EnableDestory", false);
               try {
                  this.config.save(loadFileOrCreate(getDataFolder().getAbsolutePath()) + "/config.yml");
               } catch (IOException e) {
                  e.printStackTrace();
               }
               sender.sendMessage(ChatColor.RED + "[System] Disable destoryLog Success");
               return true;
            } else {
               this.config.set("EnableDestory", true);
               try {
                  this.config.save(loadFileOrCreate(getDataFolder().getAbsolutePath()) + "/config.yml");
               } catch (IOException e) {
                  e.printStackTrace();
               }
               sender.sendMessage(ChatColor.RED + "[System] Enable destoryLog Success");
               return true;
            }
         } else {
            sender.sendMessage(ChatColor.RED + "[System] Usage: /pes msg       Enable/Disable messageLog");
            sender.sendMessage(ChatColor.RED + "[System] Usage: /pes cmd       Enable/Disable commandLog");
            sender.sendMessage(ChatColor.RED + "[System] Usage: /pes drop      Enable/Disable dropLog");
            sender.sendMessage(ChatColor.RED + "[System] Usage: /pes pick      Enable/Disable pickLog");
            sender.sendMessage(ChatColor.RED + "[System] Usage: /pes build     Enable/Disable buildLog");
            sender.sendMessage(ChatColor.RED + "[System] Usage: /pes destory   Enable/Disable destoryLog");
            sender.sendMessage(ChatColor.RED + "[System] Usage: /pes reload    ReloadPlugin");
            return true;
         }
      } else {
         // Reached only if this executor handles a command other than pes; onEnable binds it to
         // pes alone.
         sender.sendMessage(ChatColor.RED + "[System] Usage: /pes msg       Enable/Disable messageLog");
         sender.sendMessage(ChatColor.RED + "[System] Usage: /pes cmd       Enable/Disable commandLog");
         sender.sendMessage(ChatColor.RED + "[System] Usage: /pes drop      Enable/Disable dropLog");
         sender.sendMessage(ChatColor.RED + "[System] Usage: /pes pick      Enable/Disable pickLog");
         sender.sendMessage(ChatColor.RED + "[System] Usage: /pes build     Enable/Disable buildLog");
         sender.sendMessage(ChatColor.RED + "[System] Usage: /pes destory   Enable/Disable destoryLog");
         sender.sendMessage(ChatColor.RED + "[System] Usage: /pes reload    ReloadPlugin");
         return true;
      }
   }

   /**
    * Writes one line per chat message: bracketed timestamp, two spaces, the name in angle
    * brackets, a space, then the message. The message is read at this handler's default priority,
    * so changes made by higher-priority listeners afterwards are not seen.
    */
   @EventHandler
   public void PlayerMsg(AsyncPlayerChatEvent e) {
      if (config.getBoolean("EnableMessage")) {
         try {
            // A new SimpleDateFormat per call, because the class is not thread-safe and this
            // handler can run on several chat threads. "HH" is the 24-hour field.
            SimpleDateFormat dtf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // Calendar.getInstance uses the default time zone, so stamps follow the server's local
            // clock.
            Calendar calendar = Calendar.getInstance();
            java.util.Date dateObj = calendar.getTime();
            String formattedDate = dtf.format(dateObj);
            // true opens the file in append mode; closing the BufferedWriter at the end of the
            // try-with-resources flushes the line and closes this FileWriter too.
            FileWriter fileWriter = new FileWriter(message, true);
            try (BufferedWriter bw = new BufferedWriter(fileWriter)) {
               bw.write("[" + formattedDate + "]" + "  " + "<" + e.getPlayer().getName() + ">" + " " + e.getMessage() + "\n");
            }
         } catch (IOException i) {
            // A write failure is only printed; the chat event goes on unaffected.
            i.printStackTrace();
         }
      }
   }

   /**
    * Same line layout as the chat log; getMessage holds the full command line with its leading
    * slash and arguments, captured before the command runs.
    */
   @EventHandler
   public void PlayerCmd(PlayerCommandPreprocessEvent e) {
      if (config.getBoolean("EnableCommand")) {
         try {
            SimpleDateFormat dtf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            java.util.Date dateObj = calendar.getTime();
            String formattedDate = dtf.format(dateObj);
            FileWriter fileWriter = new FileWriter(command, true);
            try (BufferedWriter bw = new BufferedWriter(fileWriter)) {
               bw.write("[" + formattedDate + "]" + "  " + "<" + e.getPlayer().getName() + ">" + " " + e.getMessage() + "\n");
            }
         } catch (IOException i) {
            i.printStackTrace();
         }
      }
   }

   @EventHandler
   public void PlayerDrop(PlayerDropItemEvent e) {
      // Layout is timestamp, then the player name joined straight to Dropped: with no space, the
      // display name, and the material type in parentheses.
      if (config.getBoolean("EnableDrop")) {
         // The stack is read again inside the write to take its material type; meta only supplies
         // the display name.
         ItemStack item = e.getItemDrop().getItemStack();
         ItemMeta meta = item.getItemMeta();
         try {
            SimpleDateFormat dtf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            java.util.Date dateObj = calendar.getTime();
            String formattedDate = dtf.format(dateObj);
            FileWriter fileWriter = new FileWriter(drop, true);
            try (BufferedWriter bw = new BufferedWriter(fileWriter)) {
               bw.write("[" + formattedDate + "]" + e.getPlayer().getName() + "Dropped: " + meta.getDisplayName() + "(" + e.getItemDrop().getItemStack().getType() + ")" + "\n");
            }
         } catch (IOException i) {
            i.printStackTrace();
         }
      }
   }

   /**
    * Layout matches the drop log with Pickup: as the label. Unlike the other handlers, this one
    * writes through FileWriter directly, flushing before the try-with-resources close.
    */
   @EventHandler
   public void PlayerPick(PlayerPickupItemEvent e) {
      if (config.getBoolean("EnablePick")) {
         ItemStack item = e.getItem().getItemStack();
         ItemMeta meta = item.getItemMeta();
         try {
            SimpleDateFormat dtf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            java.util.Date dateObj = calendar.getTime();
            String formattedDate = dtf.format(dateObj);
            try (FileWriter fileWriter = new FileWriter(pick, true)) {
               fileWriter.write("[" + formattedDate + "]" + e.getPlayer().getName() + "Pickup: " + meta.getDisplayName() + "(" + e.getItem().getItemStack().getType() + ")" + "\n");
               fileWriter.flush();
            }
         } catch (IOException i) {
            i.printStackTrace();
         }
      }
   }

   /**
    * Logs the placed block's toString, then its world's toString after in, then the integer block
    * coordinates joined by commas, e.g. in <world>:10,64,-3.
    */
   @EventHandler
   public void PlayerPlace(BlockPlaceEvent e) {
      if (config.getBoolean("EnableBuild")) {
         try {
            SimpleDateFormat dtf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            java.util.Date dateObj = calendar.getTime();
            String formattedDate = dtf.format(dateObj);
            FileWriter fileWriter = new FileWriter(build, true);
            try (BufferedWriter bw = new BufferedWriter(fileWriter)) {
               bw.write("[" + formattedDate + "]" + e.getPlayer().getName() + "Place " + e.getBlock() + " in " + e.getBlock().getWorld() + ":" + e.getBlock().getX() + "," + e.getBlock().getY() + "," + e.getBlock().getZ() + "\n");
            }
         } catch (IOException i) {
            i.printStackTrace();
         }
      }
   }

   /**
    * Mirrors the place handler with Break as the label, gated by EnableDestory and writing to the
    * destory file; the block is still present when this event fires, so its toString describes
    * what is being broken.
    */
   @EventHandler
   public void PlayerBreak(BlockBreakEvent e) {
      if (config.getBoolean("EnableDestory")) {
         try {
            SimpleDateFormat dtf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            java.util.Date dateObj = calendar.getTime();
            String formattedDate = dtf.format(dateObj);
            FileWriter fileWriter = new FileWriter(destory, true);
            try (BufferedWriter bw = new BufferedWriter(fileWriter)) {
               bw.write("[" + formattedDate + "]" + e.getPlayer().getName() + "Break " + e.getBlock() + " in " + e.getBlock().getWorld() + ":" + e.getBlock().getX() + "," + e.getBlock().getY() + "," + e.getBlock().getZ() + "\n");
            }
         } catch (IOException i) {
            i.printStackTrace();
         }
      }
   }
}
