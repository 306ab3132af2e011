// Stand-in for Minecraft's LootContextParams.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class LootContextParams {
    public static final LootContextParam<Vec3> ORIGIN = new LootContextParam<>("origin");
    public static final LootContextParam<BlockState> BLOCK_STATE = new LootContextParam<>("block_state");
    public static final LootContextParam<ItemStack> TOOL = new LootContextParam<>("tool");
    /**
     * Typed Object here, where Minecraft types it as BlockEntity.
     */
    public static final LootContextParam<Object> BLOCK_ENTITY = new LootContextParam<>("block_entity");
}
