package org.bukkit;

import org.bukkit.command.CommandSender;

/** Stand-in for the server API's static access to the one running server. */
public final class Bukkit {

   private static Server server;

   private Bukkit() {
   }

   public static void setServer(Server running) {
      // Replaces any earlier server; Bukkit throws when the server is set twice.
      server = running;
   }

   public static CommandSender getConsoleSender() {
      return server.getConsoleSender();
   }
}
