// Stand-in for Minecraft's LootParams: the context a loot table is rolled in; the stand-in's tables need none of it.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    public static class Builder {
        public Builder(ServerLevel level) {
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) { return this; }
        public LootParams create(LootContextParamSet set) { return new LootParams(); }
    }
}
