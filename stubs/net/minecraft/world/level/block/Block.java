// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

public class Block {
    private final Item item;
    private final BlockState defaultState;

    @SafeVarargs
    public Block(Rarity rarity, float destroySpeed, TagKey<Block>... tags) {
        item = new Item(this, rarity);
        defaultState = new BlockState(this, destroySpeed, Set.of(tags));
    }

    public Item asItem() { return item; }
    public BlockState defaultBlockState() { return defaultState; }

    /**
     * Title-cases the registry path into a literal, so "diamond_block" gives "Diamond Block";
     * Minecraft instead returns a translatable component from the description id.
     */
    public Component getName() {
        return Component.literal(Arrays.stream(BuiltInRegistries.BLOCK.getKey(this).getPath().split("_"))
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1)).collect(Collectors.joining(" ")));
    }

    public ResourceKey<LootTable> getLootTable() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath(id.namespace(), "blocks/" + id.getPath()));
    }
}
