package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the server API's event of a player's chat line. */
public class AsyncPlayerChatEvent extends PlayerEvent {

   private final String message;

   public AsyncPlayerChatEvent(Player player, String message) {
      super(player);
      this.message = message;
   }

   public String getMessage() {
      return message;
   }
}
