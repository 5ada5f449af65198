package org.bukkit.inventory.meta;

/** Stand-in for the server API's item meta: the display name, empty when the item has none. */
public class ItemMeta {

   private final String displayName;

   public ItemMeta(String displayName) {
      this.displayName = displayName;
   }

   public String getDisplayName() {
      return displayName;
   }
}
