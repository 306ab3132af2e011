// Stand-in for Minecraft's LootParams: the stand-in's loot tables need no context.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    public static class Builder {
        public Builder(ServerLevel level) {
        }

        /**
         * Ignores the parameter, where Minecraft keeps it for the loot table.
         */
        public <T> Builder withParameter(LootContextParam<T> param, T value) { return this; }
        public LootParams create(LootContextParamSet set) { return new LootParams(); }
    }
}
