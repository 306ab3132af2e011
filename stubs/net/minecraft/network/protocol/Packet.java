// Stand-in for Minecraft's Packet: its toString says what the client shows.
package net.minecraft.network.protocol;

public interface Packet {
}
