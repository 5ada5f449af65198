package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;

/** Stand-in for the server API's player: not an operator, so it has no permission; its messages print behind its name. */
public class Player implements CommandSender {

   private final String name;
   private final PrintStream out;

   public Player(String name, PrintStream out) {
      this.name = name;
      this.out = out;
   }

   public String getName() {
      return name;
   }

   public void sendMessage(String message) {
      out.println("[to " + name + "] " + message);
   }

   public boolean hasPermission(String permission) {
      // Even permissions that default to true for everyone.
      return false;
   }
}
