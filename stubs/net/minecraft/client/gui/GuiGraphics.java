// Stand-in for Minecraft's GuiGraphics: drawn strings are printed as "HUD x,y text".
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        System.out.println("HUD " + x + "," + y + " " + text.getString());
    }
}
