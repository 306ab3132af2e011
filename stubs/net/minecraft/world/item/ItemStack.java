// Stand-in for Minecraft's ItemStack: one item; air or no item is empty.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) { this.item = item; }
    public Item getItem() { return item; }
    public boolean isEmpty() { return item == null || item == Items.AIR; }
    public Rarity getRarity() { return item.rarity; }
    public Component getHoverName() { return item.block.getName(); }
}
