// Stand-in for Minecraft's DimensionDataStorage: saved data in the world's data folder.
package net.minecraft.world.level.storage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path folder;

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            Path file = folder.resolve(key + ".dat");
            // Reading here and saving below pass null for registries, where Minecraft passes the
            // level's registry lookup.
            return Files.exists(file) ? factory.deserializer().apply(CompoundTag.read(file), null) : factory.constructor().get();
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                data.save(new CompoundTag(), null).write(folder.resolve(name + ".dat"));
                data.setDirty(false);
            }
        });
    }
}
