// Stand-in for NeoForge's ServerLifecycleHooks.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    public static MinecraftServer currentServer;
}
