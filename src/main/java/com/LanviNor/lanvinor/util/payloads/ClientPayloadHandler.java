/*
 * Keeps the latest time text and player data sent by the server in static fields, so other client
 * code can read them through the getters. The payload handlers write these fields on the main
 * thread.
 */
package com.LanviNor.lanvinor.util.payloads;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {
    public static String time = "";
    /**
     * Null until the first player-data payload arrives; lives and reRolls stay 0 until then.
     */
    public static Block assignedItem;
    public static int lives;
    public static int reRolls;

    public static void handleDataOnMain(PayloadInit.time data, final IPayloadContext context) {
        // enqueueWork moves the assignment from the network thread to the main thread.
        context.enqueueWork(() -> time = data.timeDisplayToClient());
    }


    public static String getClientTimeDisplay() {
        return time;
    }

    public static void handleDataOnMainForAssignedBlock(PayloadInit.PlayerDataPayload data, final IPayloadContext context) {
        context.enqueueWork(
                () -> {
                    // All three fields are set in one queued task, so main-thread readers see them
                    // change together.
                    assignedItem = data.block();//data has succesfly been recieved now display for client
                    lives = data.lives();
                    reRolls = data.reRolls();
                }
        );
    }

    public static Block getClientsassinedItem() {
        return assignedItem;
    }

    public static int getClientLives() {return lives;}

    public static int getClientReRolls() {return reRolls;}
}
