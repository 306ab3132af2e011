/*
 * Builds and samples a pool of blocks for players to find. getValidBlocks walks the whole block
 * registry and keeps a block only if it passes every test. It must have a real item and a rarity
 * the world's RushConfigSave allows. It must be outside both blacklists and be breakable. It must
 * also drop its own item when its loot table is rolled with an empty hand. buildValidBlocksList
 * stores the result in a static cache, and getRandomBlock draws uniformly from that cache, so the
 * cache must be built before any draw.
 */
package com.LanviNor.lanvinor.util;

import java.util.List;
import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public class RandomItemPicker {

    private static final Random RANDOM = new Random();

    /**
     * Maps the item's rarity to one of the four config toggles. The config is fetched from the
     * level's saved data on every call, so a changed toggle takes effect at the next list build.
     */
    private static boolean isAllowedRarity(ServerLevel level, Rarity rarity) {
        RushConfigSave config = RushConfigSave.get(level);

        return switch (rarity) {
            case COMMON -> config.isAllowCommon();
            case UNCOMMON -> config.isAllowUncommon();
            case RARE -> config.isAllowRare();
            case EPIC -> config.isAllowEpic();
        };
    }

    final static List<Block>BLOCK_BLACKLIST = List.of(
            Blocks.DIAMOND_BLOCK,
            Blocks.NETHERITE_BLOCK,
            Blocks.EMERALD_BLOCK,
            Blocks.AIR,
            Blocks.PETRIFIED_OAK_SLAB,
            Blocks.PLAYER_HEAD,
            Blocks.SKELETON_SKULL,
            Blocks.CREEPER_HEAD,
            Blocks.ZOMBIE_HEAD,
            Blocks.PIGLIN_HEAD,
            Blocks.STRUCTURE_VOID
    );

    /**
     * A block is excluded if its default state belongs to any of these tags, which removes ores,
     * coral, shulker boxes, nether stems and anything tagged as needing a diamond tool.
     */
    final static List<TagKey<Block>> BLOCK_TAG_BLACKLIST = List.of(
            BlockTags.COAL_ORES,
            BlockTags.COPPER_ORES,
            BlockTags.DIAMOND_ORES,
            BlockTags.GOLD_ORES,
            BlockTags.EMERALD_ORES,
            BlockTags.LAPIS_ORES,
            BlockTags.IRON_ORES,
            BlockTags.REDSTONE_ORES,
            BlockTags.CORAL_PLANTS,
            BlockTags.WALL_CORALS,
            BlockTags.CORALS,
            BlockTags.CORAL_BLOCKS,
            BlockTags.SHULKER_BOXES,
            BlockTags.WARPED_STEMS,
            BlockTags.CRIMSON_STEMS,
            BlockTags.NEEDS_DIAMOND_TOOL
            );

    /**
     * Rolls the block's loot table once with the default state, the origin position, no block
     * entity and an empty tool, and returns true when none of the dropped stacks is the block's
     * own item. Because this is a single random roll, a block whose self-drop is chance-based can
     * land on either side between builds.
     */
    private static boolean cannotBeObtainedNormally(ServerLevel level, Block block) {
        LootParams.Builder params = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
                .withParameter(LootContextParams.BLOCK_STATE, block.defaultBlockState())
                .withParameter(LootContextParams.TOOL, ItemStack.EMPTY)
                .withParameter(LootContextParams.BLOCK_ENTITY, null);

        LootTable lootTable = level.getServer()
                .reloadableRegistries()
                .getLootTable(block.getLootTable());

        List<ItemStack> normalDrops = lootTable.getRandomItems( params.create(LootContextParamSets.BLOCK));

        Item blockItem = block.asItem();
        return normalDrops.stream().noneMatch(stack -> stack.getItem() == blockItem);
    }

    static List<Block> blockList = BuiltInRegistries.BLOCK.stream().toList();
    public static List<Block> getValidBlocks(ServerLevel level) {
        return BuiltInRegistries.BLOCK.stream()
                .filter(block -> {

                    Item item = block.asItem();

                    // The tests run in order and the first failing one rejects the block; a block
                    // whose item is air or whose default stack is empty has nothing to hand in.
                    if (block.defaultBlockState().isAir()) return false;
                    if (item == Items.AIR) return false;
                    if (item.getDefaultInstance().isEmpty()) return false;
                    if (!isAllowedRarity(level, item.getDefaultInstance().getRarity())) return false;
                    if (BLOCK_BLACKLIST.contains(block.defaultBlockState().getBlock())) {
                        return false;
                    }
                    // A block with no loot table drops nothing, so it is rejected before any roll.
                    if (block.getLootTable().equals(BuiltInLootTables.EMPTY)) return false;
                    if (BLOCK_TAG_BLACKLIST.stream().anyMatch(tag ->  block.defaultBlockState().is(tag))) {
                        return false;
                    }
                    // A negative destroy speed marks an unbreakable block, such as bedrock at -1.
                    if (block.defaultBlockState().getDestroySpeed(null, null) < 0.0f) {
                        return false;
                    }
                    ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
                    String path = id.getPath();
                    // Any id path containing glass is accepted here and skips the drop test below,
                    // which rolls with an empty tool.
                    if(path.contains("glass")){
                        return true;
                    }
                    if(cannotBeObtainedNormally(level, block)){
                        return false;
                    }
                    // Aged or waxed copper variants are rejected by name; for example
                    // waxed_copper_block is dropped while copper_block passes.
                    if (path.contains("copper") && (path.contains("oxidized") || path.contains("weathered") || path.contains("exposed") || path.contains("waxed"))) {
                        return false;
                    }

                    return true;
                })


                .toList();
    }
    private static List<Block> validBlocks = null;
    // caches the filtered block list used by getRandomBlock
    public static void buildValidBlocksList(ServerLevel level){
        validBlocks= getValidBlocks(level);
    }
    /**
     * Needs buildValidBlocksList to have run first; with an empty cache, nextInt(0) throws
     * IllegalArgumentException.
     */
    public static Block getRandomBlock() {
        return validBlocks.get(RANDOM.nextInt(validBlocks.size()));
    }
}
