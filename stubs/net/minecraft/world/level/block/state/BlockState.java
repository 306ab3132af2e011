// Stand-in for Minecraft's BlockState: a block's hardness and tags.
package net.minecraft.world.level.block.state;

import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;
    private final float destroySpeed;
    private final Set<TagKey<Block>> tags;

    public BlockState(Block block, float destroySpeed, Set<TagKey<Block>> tags) {
        this.block = block;
        this.destroySpeed = destroySpeed;
        this.tags = tags;
    }

    public Block getBlock() { return block; }
    /**
     * Only Blocks.AIR counts as air here, while Minecraft also counts cave and void air.
     */
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean is(TagKey<Block> tag) { return tags.contains(tag); }

    public float getDestroySpeed(Object level, Object pos) { return destroySpeed; }
}
