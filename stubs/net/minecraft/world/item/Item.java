// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/**
 * Built from a block and rarity, not Properties.
 */
public class Item {
    final Block block;
    final Rarity rarity;

    public Item(Block block, Rarity rarity) {
        this.block = block;
        this.rarity = rarity;
    }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }
}
