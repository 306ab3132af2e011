package com.LanviNor.lanvinor;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Starts the mod as the launcher does, on a world folder, with the local player Dev (op), and plays console lines.
 */
final class Game {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    final MinecraftServer server;

    Game(Path world) throws Exception {
        if (Minecraft.getInstance() == null) {
            System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
            new Minecraft(new User("Dev"));
            ModLoader.load(Dist.CLIENT);
        }
        server = new MinecraftServer(world);
        server.getPlayerList().login("Dev", 4);
    }

    /** Plays console lines and returns what they printed; none may fail to be carried out. */
    String play(String... lines) {
        OUT.reset();
        for (String line : lines) Main.run(server, line);
        String printed = OUT.toString(StandardCharsets.UTF_8);
        assertFalse(printed.contains("Cannot do"), printed);
        return printed;
    }

    ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    ServerLevel level() {
        return server.overworld();
    }
}
