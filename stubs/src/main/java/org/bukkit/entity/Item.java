package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** Stand-in for the server API's item lying in the world. */
public class Item {

   private final ItemStack stack;

   public Item(ItemStack stack) {
      this.stack = stack;
   }

   public ItemStack getItemStack() {
      return stack;
   }
}
