package org.bukkit;

/** Stand-in for the server API's world: only its name. */
public record World(String name) {

   @Override
   public String toString() {
      return name;
   }
}
