// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

/**
 * Only the block registry exists here.
 */
public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Map<ResourceKey<?>, Registry<?>> REGISTRY = Map.of(Registries.BLOCK, BLOCK);
}
