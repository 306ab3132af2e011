// Stand-in for NeoForge's PacketDistributor: through the codecs to the local client.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class PacketDistributor {
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void sendToPlayer(ServerPlayer player, T payload) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.PAYLOADS.get(payload.type());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        if (player == Minecraft.getInstance().player) {
            // enqueueWork runs the task at once on the sending thread, not on the client's main
            // thread as in NeoForge.
            registration.handler().handle(received, work -> CompletableFuture.runAsync(work, Runnable::run));
        }
    }

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        ServerLifecycleHooks.currentServer.getPlayerList().getPlayers().forEach(player -> sendToPlayer(player, payload));
    }
}
