// Stand-in for Minecraft's CompoundTag: named values, kept in files.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

public class CompoundTag implements Serializable {
    private final HashMap<String, Object> tags = new HashMap<>();

    public void putInt(String key, int value) { tags.put(key, value); }
    public void putBoolean(String key, boolean value) { tags.put(key, value); }
    public void putString(String key, String value) { tags.put(key, value); }
    public void put(String key, CompoundTag value) { tags.put(key, value); }

    public int getInt(String key) { return tags.get(key) instanceof Integer value ? value : 0; }
    public boolean getBoolean(String key) { return tags.get(key) instanceof Boolean value && value; }
    public String getString(String key) { return tags.get(key) instanceof String value ? value : ""; }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    public boolean contains(String key) { return tags.containsKey(key); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }

    /**
     * Saved with Java object serialization rather than Minecraft's NBT format, so the game and NBT
     * tools cannot read these files.
     */
    public void write(Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file))) {
                out.writeObject(this);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static CompoundTag read(Path file) {
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
            return (CompoundTag) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }
}
