package org.bukkit.command;

/** Stand-in for the server API's command: its name. */
public abstract class Command {

   private final String name;

   protected Command(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }
}
