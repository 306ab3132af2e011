// Stand-in for Minecraft's HolderLookup: the stand-in hands saved data no Provider.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
