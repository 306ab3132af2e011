// Stand-in for Minecraft's reloadable server registries: the loot tables by key.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    public static final Map<ResourceKey<LootTable>, LootTable> LOOT_TABLES = new HashMap<>();

    public static class Holder {
        public LootTable getLootTable(ResourceKey<LootTable> key) { return LOOT_TABLES.getOrDefault(key, LootTable.EMPTY); }
    }
}
