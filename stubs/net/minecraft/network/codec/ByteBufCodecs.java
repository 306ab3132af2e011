// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Integer> INT = new StreamCodec<>() {
        public Integer decode(ByteBuf buffer) { return buffer.readInt(); }
        public void encode(ByteBuf buffer, Integer value) { buffer.writeInt(value); }
    };

    StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        public String decode(ByteBuf buffer) {
            return buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString();
        }

        // A fixed four-byte length comes before the bytes, while Minecraft writes a VarInt and
        // caps the length.
        public void encode(ByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            buffer.writeInt(bytes.length);
            buffer.writeBytes(bytes);
        }
    };

    @SuppressWarnings("unchecked")
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(key);
        return new StreamCodec<>() {
            public T decode(RegistryFriendlyByteBuf buffer) {
                return registry.getOptional(ResourceLocation.tryParse(STRING_UTF8.decode(buffer))).orElseThrow();
            }

            // Sends the id as text, not Minecraft's numeric id.
            public void encode(RegistryFriendlyByteBuf buffer, T value) {
                STRING_UTF8.encode(buffer, registry.getKey(value).toString());
            }
        };
    }
}
