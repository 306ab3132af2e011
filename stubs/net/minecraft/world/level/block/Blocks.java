// Stand-in for Minecraft's Blocks: a small block registry with loot tables.
package net.minecraft.world.level.block;

import static net.minecraft.world.item.Rarity.COMMON;
import static net.minecraft.world.item.Rarity.EPIC;
import static net.minecraft.world.item.Rarity.RARE;
import static net.minecraft.world.item.Rarity.UNCOMMON;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.storage.loot.LootTable;

public class Blocks {
    /**
     * Air gets the key blocks/air with a table of its own item, where Minecraft gives air the
     * empty loot table key.
     */
    public static final Block AIR = register("air", COMMON, 0, null);
    public static final Block DIAMOND_BLOCK = register("diamond_block");
    public static final Block NETHERITE_BLOCK = register("netherite_block");
    public static final Block EMERALD_BLOCK = register("emerald_block");
    public static final Block PETRIFIED_OAK_SLAB = register("petrified_oak_slab");
    public static final Block PLAYER_HEAD = register("player_head");
    public static final Block SKELETON_SKULL = register("skeleton_skull");
    public static final Block CREEPER_HEAD = register("creeper_head");
    public static final Block ZOMBIE_HEAD = register("zombie_head");
    public static final Block PIGLIN_HEAD = register("piglin_head");
    public static final Block STRUCTURE_VOID = register("structure_void");

    static {
        register("stone", COMMON, 1, register("cobblestone"));
        register("dirt");
        register("oak_log");
        register("sand");
        register("glass", COMMON, 1, AIR);
        register("copper_block");
        register("exposed_copper");
        register("waxed_copper_block");
        register("coal_ore", COMMON, 1, null, BlockTags.COAL_ORES);
        register("obsidian", COMMON, 1, null, BlockTags.NEEDS_DIAMOND_TOOL);
        register("shulker_box", COMMON, 1, null, BlockTags.SHULKER_BOXES);
        register("bedrock", COMMON, -1, null);
        register("conduit", UNCOMMON, 1, null);
        register("beacon", RARE, 1, null);
        register("dragon_egg", EPIC, 1, null);
    }

    // loading this class registers the blocks
    public static void bootStrap() {
    }

    private static Block register(String id) { return register(id, COMMON, 1, null); }

    // drop is what the block gives to an empty hand: null for itself, AIR for nothing
    @SafeVarargs
    private static Block register(String id, Rarity rarity, float destroySpeed, Block drop, TagKey<Block>... tags) {
        Block block = BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", id), new Block(rarity, destroySpeed, tags));
        // Loot tables are written into the registry here, while Minecraft loads them from data
        // packs; so coal ore drops itself here, not coal.
        ReloadableServerRegistries.LOOT_TABLES.put(block.getLootTable(), new LootTable((drop == null ? block : drop).asItem()));
        return block;
    }
}
