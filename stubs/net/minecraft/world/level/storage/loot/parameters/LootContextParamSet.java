// Stand-in for Minecraft's LootContextParamSet: the kind of loot roll.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParamSet(String name) {
}
