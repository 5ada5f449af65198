package org.bukkit;

/** Stand-in for the server API's chat colours: each is the colour code that chat text carries. */
public enum ChatColor {
   /**
    * Only five of the server API's colours.
    */
   DARK_GRAY('8'), BLUE('9'), GREEN('a'), RED('c'), WHITE('f');

   private final char code;

   ChatColor(char code) {
      this.code = code;
   }

   @Override
   public String toString() {
      return "\u00a7" + code;
   }
}
