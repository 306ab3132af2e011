// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        // A repeated id simply replaces the entry here, while Minecraft's registries refuse
        // duplicates.
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) { return ids.get(value); }
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public Stream<T> stream() { return byId.values().stream(); }
}
