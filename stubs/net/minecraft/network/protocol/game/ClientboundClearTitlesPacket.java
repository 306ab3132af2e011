// Stand-in for Minecraft's ClientboundClearTitlesPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundClearTitlesPacket(boolean resetTimes) implements Packet {
    /**
     * The text leaves out resetTimes.
     */
    @Override
    public String toString() { return "titles cleared"; }
}
