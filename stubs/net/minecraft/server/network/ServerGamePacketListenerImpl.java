// Stand-in for Minecraft's ServerGamePacketListenerImpl: packets sent are printed.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }
    /**
     * Prints each packet's text as a player message.
     */
    public void send(Packet packet) { player.sendSystemMessage(Component.literal(packet.toString())); }
}
