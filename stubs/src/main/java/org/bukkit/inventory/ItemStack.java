package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for the server API's stack of items: its type and its meta. */
public class ItemStack {

   private final Material type;
   private final ItemMeta meta;

   public ItemStack(Material type, String displayName) {
      this.type = type;
      this.meta = new ItemMeta(displayName);
   }

   public ItemMeta getItemMeta() {
      // The same meta each time; Bukkit returns a copy.
      return meta;
   }

   public Material getType() {
      return type;
   }
}
