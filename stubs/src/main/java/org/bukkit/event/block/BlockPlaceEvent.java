package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/** Stand-in for the server API's event of a player placing a block. */
public class BlockPlaceEvent extends PlayerEvent {

   private final Block block;

   public BlockPlaceEvent(Player player, Block block) {
      // Bukkit's block events are not PlayerEvents.
      super(player);
      this.block = block;
   }

   public Block getBlock() {
      return block;
   }
}
