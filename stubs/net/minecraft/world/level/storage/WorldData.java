// Stand-in for Minecraft's WorldData: the world's level name.
package net.minecraft.world.level.storage;

public interface WorldData { String getLevelName(); }
