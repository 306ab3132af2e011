/*
 * Keeps per-world game settings in the level's saved data under a fixed name: a lives count, a
 * rerolls count and four rarity toggles. get returns the stored instance, creating one with
 * defaults when none exists and loading it from NBT otherwise. Each setter marks the data dirty so
 * the change is written at the next world save. RandomItemPicker reads the rarity toggles when it
 * filters blocks.
 */
package com.LanviNor.lanvinor.util;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class RushConfigSave extends SavedData {
    private static final String NAME = "lanvinor_config";

    public static RushConfigSave create() {
        return new RushConfigSave();
    }

    // Persistent data
    private int lives = 3;
    private int rerolls = 3;

    //allowances for rarity
    private boolean allowCommon  = true;
    private boolean allowUncommon  = true;
    private boolean allowRare  = false;
    private boolean allowEpic  = false;

    // --- NBT saving ---
    @Override
    public CompoundTag save(CompoundTag compoundTag, HolderLookup.Provider provider) {
        // These keys must match the ones read in load, or the values reset on reload.
        compoundTag.putInt("lives", lives);
        compoundTag.putInt("rerolls", rerolls);
        compoundTag.putBoolean("allowCommon", allowCommon);
        compoundTag.putBoolean("allowUncommon", allowUncommon);
        compoundTag.putBoolean("allowRare", allowRare);
        compoundTag.putBoolean("allowEpic", allowEpic);
        return compoundTag;
    }

    public static RushConfigSave load(CompoundTag tag, HolderLookup.Provider provider) {
        RushConfigSave data = create();

        // A missing key reads as 0 or false rather than the field defaults, so a tag lacking a key
        // gives 0 lives or a disabled rarity.
        data.lives = tag.getInt("lives");
        data.rerolls = tag.getInt("rerolls");
        data.allowCommon = tag.getBoolean("allowCommon");
        data.allowUncommon = tag.getBoolean("allowUncommon");
        data.allowRare = tag.getBoolean("allowRare");
        data.allowEpic = tag.getBoolean("allowEpic");

        return data;
    }

    // --- Access method ---
    public static RushConfigSave get(ServerLevel level) {
        // The factory's create runs only when no saved file exists; otherwise load rebuilds the
        // object from the stored tag.
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(RushConfigSave::create, RushConfigSave::load),
                NAME
        );
    }

    // --- Getters / setters ---
    public int getLives() { return lives; }
    public void setLives(int value) { this.lives = value; setDirty(); }

    public int getRerolls() { return rerolls; }
    public void setRerolls(int value) { this.rerolls = value; setDirty(); }

    public boolean isAllowCommon() { return allowCommon; }
    public void setAllowCommon(boolean value) { this.allowCommon = value; setDirty(); }

    public boolean isAllowUncommon() { return allowUncommon; }
    public void setAllowUncommon(boolean value) { this.allowUncommon = value; setDirty(); }

    public boolean isAllowRare() { return allowRare; }
    public void setAllowRare(boolean value) { this.allowRare = value; setDirty(); }

    public boolean isAllowEpic() { return allowEpic; }
    public void setAllowEpic(boolean value) { this.allowEpic = value; setDirty(); }

}
