/*
 * Registers two custom network payloads when the mod bus fires the payload registration event. One
 * carries a time string from server to client; the other carries a player's lives, rerolls and a
 * block. Each record pairs a namespaced type id with a stream codec that writes and reads its
 * fields in a fixed order. Each registration binds a receiving handler in ClientPayloadHandler,
 * which stores the decoded values for client-side reads.
 */
package com.LanviNor.lanvinor.util.payloads;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "lanvinor", bus = EventBusSubscriber.Bus.MOD)
public class PayloadInit {

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {

        // "1" is the protocol version string attached to every payload registered through this
        // registrar.
        final PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(
                time.TYPE,
                time.STREAM_CODEC,
                ClientPayloadHandler::handleDataOnMain
        );

        // Either side may send this payload, and the same handler is used wherever it is received.
        registrar.playBidirectional(
          PlayerDataPayload.TYPE,
                PlayerDataPayload.STREAM_CODEC,
                ClientPayloadHandler::handleDataOnMainForAssignedBlock
        );
    }

    public record PlayerDataPayload(
            int lives,
            int reRolls,
            Block block
    ) implements CustomPacketPayload {

        public static final Type<PlayerDataPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lanvinor", "player_data"));

        /**
         * Encodes lives, then reRolls, then the block by its registry id, and decodes in that same
         * order into the constructor; changing the order on one side alone breaks the wire format.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, PlayerDataPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.INT, PlayerDataPayload::lives,
                ByteBufCodecs.INT, PlayerDataPayload::reRolls,
                ByteBufCodecs.registry(Registries.BLOCK), PlayerDataPayload::block,
                PlayerDataPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
    public record time(String timeDisplayToClient) implements CustomPacketPayload {

    public static final Type<time> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lanvinor", "time"));


    /**
     * A plain ByteBuf codec is enough here because a UTF-8 string needs no registry lookup, unlike
     * the block codec above.
     */
    public static final StreamCodec<ByteBuf, time> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            time::timeDisplayToClient,
            time::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
    }
