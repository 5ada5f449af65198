package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

/** Stand-in for the server API's event of a player picking an item up. */
public class PlayerPickupItemEvent extends PlayerEvent {

   private final Item item;

   public PlayerPickupItemEvent(Player player, Item item) {
      super(player);
      this.item = item;
   }

   public Item getItem() {
      return item;
   }
}
