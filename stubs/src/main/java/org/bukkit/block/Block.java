package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/** Stand-in for the server API's block: its type, world and whole coordinates; its text is its type. */
public class Block {

   private final Material type;
   private final World world;
   private final int x;
   private final int y;
   private final int z;

   public Block(Material type, World world, int x, int y, int z) {
      this.type = type;
      this.world = world;
      this.x = x;
      this.y = y;
      this.z = z;
   }

   public World getWorld() {
      return world;
   }

   public int getX() {
      return x;
   }

   public int getY() {
      return y;
   }

   public int getZ() {
      return z;
   }

   @Override
   public String toString() {
      // Only the type; a real server's block text also gives its position.
      return type.toString();
   }
}
