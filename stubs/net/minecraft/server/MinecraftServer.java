// Stand-in for Minecraft's integrated server: one overworld in a world folder.
package net.minecraft.server;

import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Path worldFolder;
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final Commands commands;

    public MinecraftServer(Path worldFolder) {
        Blocks.bootStrap();
        ServerLifecycleHooks.currentServer = this;
        this.worldFolder = worldFolder;
        overworld = new ServerLevel(this, new DimensionDataStorage(worldFolder.resolve("data")));
        playerList = new PlayerList(this, worldFolder.resolve("playerdata"));
        commands = new Commands();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }

    public WorldData getWorldData() {
        return () -> worldFolder.toAbsolutePath().normalize().getFileName().toString();
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() { return new ReloadableServerRegistries.Holder(); }
    /**
     * Only the post-tick event is posted, while Minecraft's tick also posts ServerTickEvent.Pre
     * and runs the worlds.
     */
    public void tickServer() { NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this)); }

    /**
     * No stopping events are posted here, unlike NeoForge's ServerStoppingEvent and
     * ServerStoppedEvent.
     */
    public void stop() {
        playerList.getPlayers().forEach(playerList::save);
        overworld.getDataStorage().save();
        Minecraft.getInstance().player = null;
        ServerLifecycleHooks.currentServer = null;
    }
}
