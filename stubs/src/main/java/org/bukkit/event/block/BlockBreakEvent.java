package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/** Stand-in for the server API's event of a player breaking a block. */
public class BlockBreakEvent extends PlayerEvent {

   private final Block block;

   public BlockBreakEvent(Player player, Block block) {
      // Bukkit's block events are not PlayerEvents.
      super(player);
      this.block = block;
   }

   public Block getBlock() {
      return block;
   }
}
