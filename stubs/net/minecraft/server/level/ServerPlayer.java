// Stand-in for Minecraft's ServerPlayer: a player on the server.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public GameType gameMode = GameType.SURVIVAL;
    public final int permissionLevel;

    public ServerPlayer(MinecraftServer server, String name, int permissionLevel, CompoundTag persistentData) {
        super(name, persistentData);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    /**
     * Only records the mode and prints it, while Minecraft's changes abilities and returns whether
     * the mode changed.
     */
    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        sendSystemMessage(Component.literal("game mode: " + gameMode));
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, server.overworld(), permissionLevel);
    }
}
