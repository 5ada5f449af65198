package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the server API's command that a plugin declares in plugin.yml; the plugin runs it until another is set. */
public class PluginCommand extends Command {

   private CommandExecutor executor;
   private TabCompleter completer;

   public PluginCommand(String name, JavaPlugin owner) {
      super(name);
      this.executor = owner;
      this.completer = owner;
   }

   public void setExecutor(CommandExecutor executor) {
      this.executor = executor;
   }

   public void setTabCompleter(TabCompleter completer) {
      this.completer = completer;
   }

   public boolean execute(CommandSender sender, String label, String[] args) {
      // Unlike Bukkit, no permission check and no usage text on false.
      return executor.onCommand(sender, this, label, args);
   }

   public List<String> tabComplete(CommandSender sender, String[] args) {
      return completer.onTabComplete(sender, this, getName(), args);
   }
}
