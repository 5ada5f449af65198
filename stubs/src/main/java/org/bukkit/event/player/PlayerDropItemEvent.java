package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

/** Stand-in for the server API's event of a player dropping an item. */
public class PlayerDropItemEvent extends PlayerEvent {

   private final Item item;

   public PlayerDropItemEvent(Player player, Item item) {
      super(player);
      this.item = item;
   }

   public Item getItemDrop() {
      return item;
   }
}
