/*
 * Client-only entry point that draws a text overlay after the in-game GUI renders, showing the
 * remaining time, lives, rerolls and target item held by the client payload handler. The static
 * methods are registered automatically on the client event bus, and setup only logs. The overlay
 * reads the handler again on every frame, so it shows whatever the latest payload stored. The
 * rerolls row is left out when the count is zero, and the target row moves up into its place.
 */
package com.LanviNor.lanvinor;

import com.LanviNor.lanvinor.util.payloads.ClientPayloadHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@Mod(value = "lanvinor", dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = "lanvinor", value = Dist.CLIENT)
public class RandomRushClient {
    public RandomRushClient(ModContainer container) {
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        RandomRush.LOGGER.info("HELLO FROM CLIENT SETUP");
        RandomRush.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        // The handler has no block until the server sends a payload, so null falls back to the
        // placeholder text.
        Block assignedBlock = ClientPayloadHandler.getClientsassinedItem();
        String assignedBlockName;
        if (assignedBlock != null) { assignedBlockName = assignedBlock.asItem().getDefaultInstance().getHoverName().getString(); }
        else { assignedBlockName = "No target yet."; }

        Minecraft mc = Minecraft.getInstance();
        // Nothing is drawn without a player, for example on the title screen.
        if (mc.player == null) return;

        GuiGraphics gg = event.getGuiGraphics();

        // Rows sit 15 pixels apart starting at (10, 10), white with a drop shadow.
        gg.drawString(mc.font, Component.literal("Time: " + ClientPayloadHandler.getClientTimeDisplay()), 10, 10, 0xFFFFFF, true);
        gg.drawString(mc.font, Component.literal("Lives: " + ClientPayloadHandler.getClientLives()), 10, 25, 0xFFFFFF, true);

        // With 2 rerolls the target row is drawn at y=55 under the rerolls row. With 0 rerolls it
        // is drawn at y=40, so no gap is left.
        if (!(ClientPayloadHandler.getClientReRolls() == 0)) {
            gg.drawString(mc.font, Component.literal("Rerolls: " + ClientPayloadHandler.getClientReRolls()), 10, 40, 0xFFFFFF, true);
            gg.drawString(mc.font, Component.literal("Target Item: " + assignedBlockName), 10, 55, 0xFFFFFF, true);
        } else {
            gg.drawString(mc.font, Component.literal("Target Item: " + assignedBlockName), 10, 40, 0xFFFFFF, true);
        }
    }

    /**
     * These are read once, when the class is initialized; the overlay never uses them and calls
     * the handler directly instead.
     */
    public static int lives = ClientPayloadHandler.getClientLives();
    public static int reRolls = ClientPayloadHandler.getClientReRolls();
}
