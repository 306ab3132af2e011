// Stand-in launcher for Minecraft's client: see README.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Unlike Minecraft's launcher, which parses named options and opens the game, this takes an
 * optional user name and world folder as plain arguments and runs console lines against one server
 * until "stop" or the end of input.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info"); // the mod's log shows under mvn -q too
        String user = args.length > 0 ? args[0] : "Dev";
        new Minecraft(new User(user));
        ModLoader.load(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 1 ? args[1] : "world"));
        server.getPlayerList().login(user, 4);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.strip().equals("stop"); line = in.readLine()) {
            run(server, line);
        }
        server.stop();
    }

    public static void run(MinecraftServer server, String line) {
        PlayerList players = server.getPlayerList();
        String[] words = line.strip().split(" +");
        ServerPlayer local = (ServerPlayer) Minecraft.getInstance().player;
        try {
            switch (words[0]) {
                case "join" -> players.login(words[1], 0);
                case "leave" -> players.remove(players.getPlayerByName(words[1]));
                case "kill" -> players.respawn(players.getPlayerByName(words[1]));
                case "hud" -> NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics()));
                case "tick" -> {
                    for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) server.tickServer();
                }
                case "give" -> {
                    Block block = BuiltInRegistries.BLOCK.getOptional(ResourceLocation.tryParse(words[2]))
                            .orElseThrow(() -> new IllegalArgumentException("Unknown item " + words[2]));
                    players.getPlayerByName(words[1]).getInventory().add(new ItemStack(block.asItem()));
                    System.out.println("Gave " + block.getName().getString() + " to " + words[1]);
                }
                case "suggest" -> System.out.println("suggestions: " + String.join(", ", server.getCommands().getDispatcher()
                        .getCompletionSuggestions(line.substring(line.indexOf('/') + 1), local.createCommandSourceStack()).join().texts()));
                default -> {
                    int slash = line.indexOf('/');
                    // Besides a line starting with a slash, which the local player runs, a line
                    // such as "Name: /command" runs the command as that online player.
                    ServerPlayer player = slash == 0 ? local : line.startsWith(": ", slash - 2) ? players.getPlayerByName(line.substring(0, slash - 2)) : null;
                    if (player == null) throw new IllegalArgumentException("Unknown line");
                    server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.substring(slash));
                }
            }
        } catch (RuntimeException e) {
            System.out.println("Cannot do '" + line + "': " + e.getMessage());
        }
    }
}
