// Stand-in for Minecraft's ClientboundClearTitlesPacket: clears the titles on screen.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundClearTitlesPacket(boolean resetTimes) implements Packet {
    @Override
    public String toString() { return "titles cleared"; }
}
