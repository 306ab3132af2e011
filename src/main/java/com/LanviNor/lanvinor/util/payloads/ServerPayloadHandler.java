/*
 * Server-side handler for the time payload; it reads the text and discards it.
 */
package com.LanviNor.lanvinor.util.payloads;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {
    public static void handleDataOnMain(PayloadInit.time data, final IPayloadContext context) {
        data.timeDisplayToClient();
    }
}
