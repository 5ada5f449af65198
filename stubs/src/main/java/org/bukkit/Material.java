package org.bukkit;

/** Stand-in for the server API's item and block types: it holds the typed name, with no list of types. */
public record Material(String name) {

   @Override
   public String toString() {
      return name;
   }
}
