package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the server API's event of a player's command line, slash included, before the command runs. */
public class PlayerCommandPreprocessEvent extends PlayerEvent {

   private final String message;

   public PlayerCommandPreprocessEvent(Player player, String message) {
      super(player);
      this.message = message;
   }

   public String getMessage() {
      return message;
   }
}
