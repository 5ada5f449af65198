package org.bukkit.command;

import java.util.List;

/** Stand-in for the server API's completer of a command's arguments; null offers nothing. */
public interface TabCompleter {

   List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
