// Stand-in for Minecraft's PlayerList: logins, logouts, respawns and chat.
package net.minecraft.server.players;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final Path folder;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server, Path folder) {
        this.server = server;
        this.folder = folder;
    }

    public List<ServerPlayer> getPlayers() { return players; }

    /**
     * Throws for an absent name, where Minecraft's gives null.
     */
    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.getName().getString().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No player " + name + " is online"));
    }

    /**
     * Prints the message once to the console instead of sending it to each player.
     */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        System.out.println("chat: " + message.getString());
    }

    public ServerPlayer login(String name, int permissionLevel) {
        Path file = folder.resolve(name + ".dat");
        ServerPlayer player = new ServerPlayer(server, name, permissionLevel, Files.exists(file) ? CompoundTag.read(file) : new CompoundTag());
        players.add(player);
        if (name.equals(Minecraft.getInstance().getUser().getName())) Minecraft.getInstance().player = player;
        broadcastSystemMessage(Component.literal(name + " joined the game"), false);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /**
     * Posts no logged-out event, unlike NeoForge, which posts PlayerLoggedOutEvent.
     */
    public void remove(ServerPlayer player) {
        save(player);
        players.remove(player);
        if (Minecraft.getInstance().player == player) Minecraft.getInstance().player = null;
        broadcastSystemMessage(Component.literal(player.getName().getString() + " left the game"), false);
    }

    /**
     * No PlayerRespawnEvent is posted here, unlike NeoForge.
     */
    public ServerPlayer respawn(ServerPlayer player) {
        broadcastSystemMessage(Component.literal(player.getName().getString() + " died"), false);
        ServerPlayer respawned = new ServerPlayer(server, player.getName().getString(), player.permissionLevel, new CompoundTag());
        respawned.gameMode = player.gameMode;
        players.set(players.indexOf(player), respawned);
        if (Minecraft.getInstance().player == player) Minecraft.getInstance().player = respawned;
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, true));
        return respawned;
    }

    public void save(ServerPlayer player) {
        player.getPersistentData().write(folder.resolve(player.getName().getString() + ".dat"));
    }
}
