// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = Blocks.AIR.asItem();
}
