// Stand-in for Minecraft's HolderLookup: saved data is given a registry Provider, which the stand-in leaves empty.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
