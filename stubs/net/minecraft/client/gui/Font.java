// Stand-in for Minecraft's Font: the stand-in GUI prints text rather than drawing glyphs.
package net.minecraft.client.gui;

public class Font {
}
