// Stand-in for Minecraft's Packet: what a server sends to a player's client; its toString says what it shows.
package net.minecraft.network.protocol;

public interface Packet {
}
