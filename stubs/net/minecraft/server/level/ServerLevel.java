// Stand-in for Minecraft's ServerLevel: the overworld.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
        this.server = server;
        this.dataStorage = dataStorage;
    }

    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    /**
     * Lists every online player, since this server has only one level.
     */
    public List<ServerPlayer> players() { return server.getPlayerList().getPlayers(); }
}
