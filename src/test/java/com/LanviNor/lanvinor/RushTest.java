/*
 * Drives the mod end to end through Game: each test plays console lines such as commands, ticks,
 * joins, gives and HUD draws, then checks what was printed and the state read back through
 * TimerSave, RushConfigSave and PlayerData. Server results are also compared with
 * ClientPayloadHandler's static fields, which mirror what the local player Dev was last sent.
 * Ticks run at twenty a second, so the second counts in the commands turn into the tick numbers
 * asserted below. The last tests check time formatting, argument bounds and loading from empty
 * tags without a running round.
 */
package com.LanviNor.lanvinor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.LanviNor.lanvinor.util.RandomItemHandler.PlayerData;
import com.LanviNor.lanvinor.util.RandomItemPicker;
import com.LanviNor.lanvinor.util.RushConfigSave;
import com.LanviNor.lanvinor.util.TimerSave;
import com.LanviNor.lanvinor.util.payloads.ClientPayloadHandler;
import com.LanviNor.lanvinor.util.payloads.PayloadInit;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job of shared/JOBS.md, in its order, then the rules the jobs rest on. */
class RushTest {
    /** The target pool of a new world: common and uncommon blocks that pass every filter. */
    static final String[] POOL = {"cobblestone", "dirt", "oak_log", "sand", "glass", "copper_block", "conduit"};

    /**
     * JUnit makes a new empty folder for each test, so every test starts from a new world with the
     * default config of three lives and three rerolls.
     */
    @TempDir
    Path world;
    Game game;

    @BeforeEach
    void start() throws Exception {
        // Game builds the client and loads the mod only on its first use in the JVM, so the client
        // and the static HUD mirror stay across tests while each test gets its own server; the
        // restart test calls this again on the same folder.
        game = new Game(world);
    }

    static String id(Block block) {
        // Only the path of the registry key is kept, e.g. "dirt" for Blocks.DIRT, which is the
        // form the give lines and the POOL entries use.
        return BuiltInRegistries.BLOCK.getKey(block).getPath();
    }

    static String name(Block block) {
        // The display name of the block's item, the text that chat lines such as "Rerolled to: "
        // and the HUD print for a target.
        return block.asItem().getDefaultInstance().getHoverName().getString();
    }

    /** Gives NAME every block of the pool, so that NAME holds any target. */
    static String[] giveAll(String name) {
        // For "Dev" this yields "give Dev cobblestone" through "give Dev conduit", one line per
        // POOL entry, ready to pass to play.
        return List.of(POOL).stream().map(block -> "give " + name + " " + block).toArray(String[]::new);
    }

    @Test
    void launcherLoadsTheModAndPlaysFromItsConsole() throws Exception {
        // Runs the client main class in a separate JVM with the test's classpath, "Tester" as user
        // name and a subfolder of the temporary world as save folder, merging error output into
        // the captured text.
        Process launcher = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "Tester", world.resolve("w").toString())
                .redirectErrorStream(true).start();
        // Closing standard input after "stop" ends the console feed so the process can exit; the
        // checks below expect the default HUD lines and that rare blocks start off.
        launcher.getOutputStream().write("tick 1\nhud\n/rushConfig rarity rare\nstop\n".getBytes(StandardCharsets.UTF_8));
        launcher.getOutputStream().close();
        String printed = new String(launcher.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit code fails the test and shows everything the launcher printed.
        assertEquals(0, launcher.waitFor(), printed);
        for (String seen : List.of("HELLO FROM CLIENT SETUP", "MINECRAFT NAME >> Tester", "HUD 10,10 Time: 00", "HUD 10,25 Lives: 3",
                "HUD 10,40 Rerolls: 3", "HUD 10,55 Target Item: ", "<Tester> rare allowed: false")) {
            assertTrue(printed.contains(seen), seen + " in " + printed);
        }
    }

    @Test
    void rushStartRunsTheTimer() {
        // Ten seconds are 200 ticks; five ticks of a running round leave 195.
        assertTrue(game.play("/rushStartTime 10 s", "/rushStart", "tick 5").contains("<Dev> Random Item Rush started!"));
        assertEquals(195, TimerSave.get(game.level()).getTicks());
    }

    @Test
    void rushPauseStopsTheCount() {
        game.play("/rushStartTime 10 s", "/rushStart", "tick 5");
        // While paused, five more ticks leave the count at 195.
        assertTrue(game.play("/rushPause", "tick 5").contains("<Dev> Random Item Rush paused!"));
        assertEquals(195, TimerSave.get(game.level()).getTicks());
        assertFalse(TimerSave.get(game.level()).getRunning());
    }

    @Test
    void rushResetRestoresTimerAndPlayers() {
        // Alex joins, the round runs five ticks, the config changes to two lives and one reroll
        // and Dev spends a reroll, so the reset below has a used timer, changed config and a
        // spectator to undo.
        game.play("join Alex", "/rushStartTime 10 s", "/rushStart", "tick 5", "/rushConfig lives 2", "/rushConfig rerolls 1", "/reroll");
        game.player("Alex").setGameMode(GameType.SPECTATOR);
        assertTrue(game.play("/rushReset").contains("<Dev> Random Item Rush reset!"));
        TimerSave timer = TimerSave.get(game.level());
        assertEquals(200, timer.getTicks());
        assertFalse(timer.getRunning());
        // Reset hands every online player the current config, not the values they joined with, and
        // puts spectators back into survival.
        for (ServerPlayer player : game.server.getPlayerList().getPlayers()) {
            assertEquals(2, PlayerData.getLives(player));
            assertEquals(1, PlayerData.getRerolls(player));
            assertEquals(GameType.SURVIVAL, player.gameMode);
        }
        game.play("/rushStart", "tick 5");
        // The same reset from a source with no entity and permission level 4, as from a server
        // console, must still stop the timer and refill it to 200.
        game.server.getCommands().performPrefixedCommand(new CommandSourceStack(null, game.level(), 4), "/rushReset");
        assertEquals(200, timer.getTicks());
        assertFalse(timer.getRunning());
    }

    @Test
    void rushStartTimeSetsTheRoundLength() {
        // Two minutes are 2 × 60 × 20 = 2400 ticks.
        assertTrue(game.play("/rushStartTime 2 m").contains("Item Rush target time set."));
        TimerSave timer = TimerSave.get(game.level());
        assertEquals(2400, timer.getTicks());
        // Changing the length mid-round moves only the start value, to 3600 × 20 = 72000; the
        // running count stays at 2400 − 1 = 2399.
        game.play("/rushStart", "tick 1", "/rushStartTime 1 h");
        assertEquals(2399, timer.getTicks());
        assertEquals(72000, timer.getStartTimeInTicks());
        // The amount has a minimum of one, so zero is rejected by the argument parser before the
        // command runs.
        assertTrue(game.play("/rushStartTime 0 s").contains("failure: Integer must not be less than 1, found 0"));
    }

    @Test
    void rerollSpendsOneAndSyncsTheHud() {
        ServerPlayer dev = game.player("Dev");
        // The reset is what applies the one-reroll config to Dev, who joined with three.
        game.play("/rushConfig rerolls 1", "/rushReset");
        String printed = game.play("/reroll");
        Block target = PlayerData.getBlock(dev);
        assertTrue(printed.contains("<Dev> Rerolled to: " + name(target)), printed);
        assertEquals(0, PlayerData.getRerolls(dev));
        // The client mirror must match the server right after the reroll, with rerolls at 0 and
        // the same target.
        assertEquals(0, ClientPayloadHandler.getClientReRolls());
        assertEquals(target, ClientPayloadHandler.getClientsassinedItem());
        // With no rerolls left the command fails and the target stays as it was.
        assertTrue(game.play("/reroll").contains("<Dev> failure: No rerolls left!"));
        assertEquals(target, PlayerData.getBlock(dev));
    }

    @Test
    void rushConfigLivesAndRerollsReachNewPlayers() {
        assertTrue(game.play("/rushConfig lives 1").contains("Lives set to 1"));
        assertTrue(game.play("/rushConfig rerolls 0").contains("Rerolls set to 0"));
        // Config changes reach players who join later; Dev, already in, keeps three lives.
        game.play("join Alex");
        assertEquals(1, PlayerData.getLives(game.player("Alex")));
        assertEquals(0, PlayerData.getRerolls(game.player("Alex")));
        assertEquals(3, PlayerData.getLives(game.player("Dev")));
    }

    @Test
    void rushConfigRarityTellsAndSuggests() {
        // Without true or false the rarity is only reported; the name is taken case-insensitively,
        // so "Uncommon" reports uncommon, while an unknown name fails.
        assertTrue(game.play("/rushConfig rarity Uncommon").contains("<Dev> uncommon allowed: true"));
        assertTrue(game.play("/rushConfig rarity epic").contains("<Dev> epic allowed: false"));
        assertTrue(game.play("/rushConfig rarity legendary").contains("<Dev> failure: Invalid rarity."));
        // Suggesting after the trailing space lists the four rarity names in this order.
        assertTrue(game.play("suggest /rushConfig rarity ").contains("suggestions: common, uncommon, rare, epic"));
    }

    @Test
    void rushConfigRaritySetRebuildsThePoolAtOnce() {
        assertTrue(game.play("/rushConfig rarity rare true").contains("<Dev> rare set to true"));
        assertTrue(RushConfigSave.get(game.level()).isAllowRare());
        // With common and uncommon off and only rare on, the pool shrinks to Beacon at once, so
        // the reroll can land on nothing else.
        assertTrue(game.play("/rushConfig rarity common false", "/rushConfig rarity uncommon false", "/reroll")
                .contains("Rerolled to: Beacon"));
    }

    @Test
    void onlyRerollIsOpenToPlayersWithoutOp() {
        game.play("join Alex");
        for (String command : List.of("/rushStart", "/rushPause", "/rushReset", "/rushStartTime 1 s", "/rushConfig lives 2",
                "/rushConfig rerolls 2", "/rushConfig rarity rare", "/rushConfig rarity rare true")) {
            // For a player without op these commands read as unknown, so the same failure is
            // expected whatever the arguments.
            assertTrue(game.play("Alex: " + command).contains("<Alex> failure: Unknown or incomplete command"), command);
        }
        assertTrue(game.play("Alex: /reroll").contains("<Alex> Rerolled to: "));
    }

    @Test
    void timerCountsDownAndShowsOnTheHudEachSecond() {
        // Setting 90 s without starting already shows 01:30 after one tick.
        assertTrue(game.play("/rushStartTime 90 s", "tick 1", "hud").contains("HUD 10,10 Time: 01:30"));
        game.play("/rushStart", "tick 19");
        // After 19 of 1800 ticks, 1781 remain but the display still reads 01:30; the twentieth
        // tick brings 1780 and 01:29.
        assertEquals(1781, TimerSave.get(game.level()).getTicks());
        assertEquals("01:30", ClientPayloadHandler.getClientTimeDisplay());
        assertTrue(game.play("tick 1", "hud").contains("HUD 10,10 Time: 01:29"));
    }

    @Test
    void holdingTheTargetIsAnnouncedOnce() {
        Block target = PlayerData.getBlock(game.player("Dev"));
        game.play("give Dev " + id(target), "/rushStartTime 10 s", "/rushStart");
        String printed = game.play("tick 5");
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is how
        // often the line appears; five ticks while holding the target must print it exactly once.
        assertEquals(1, printed.split("chat: Dev survived with: " + name(target), -1).length - 1, printed);
        assertTrue(PlayerData.getSurvived(game.player("Dev")));
    }

    @Test
    void roundEndPunishesWhoMissedTheirItem() {
        game.play("join Alex", "join Bob", "give Bob dirt");
        game.play(giveAll("Dev"));
        // A target no one holds, so Alex must miss it.
        PlayerData.setBlock(game.player("Alex"), Blocks.STRUCTURE_VOID);
        // Bob's saved block is an id that names no block; with the survived flag set he still
        // counts as having got his item, shown by the raw id, and keeps three lives.
        PlayerData.get(game.player("Bob")).putString("Block", "minecraft:gone");
        PlayerData.setSurvived(game.player("Bob"), true);
        Block devTarget = PlayerData.getBlock(game.player("Dev"));
        // One second is 20 ticks, so 21 ticks end exactly one round.
        String printed = game.play("/rushStartTime 1 s", "/rushStart", "tick 21");
        assertTrue(printed.contains("chat: Dev got their item: " + name(devTarget)), printed);
        // Missing the item launches Alex 50 up, gives wither for 400 ticks at amplifier 3, takes
        // one of his three lives and draws him a new target.
        assertTrue(printed.contains("<Alex> motion: 0.0, 50.0, 0.0"), printed);
        assertTrue(printed.contains("<Alex> effect: wither, 400 ticks, amplifier 3"), printed);
        assertTrue(printed.contains("chat: Bob got their item: minecraft:gone"), printed);
        assertEquals(3, PlayerData.getLives(game.player("Bob")));
        assertEquals(2, PlayerData.getLives(game.player("Alex")));
        assertEquals(3, PlayerData.getLives(game.player("Dev")));
        assertNotEquals(Blocks.STRUCTURE_VOID, PlayerData.getBlock(game.player("Alex")));
        // The next round starts at once, with the timer back at 20 and running.
        assertEquals(20, TimerSave.get(game.level()).getTicks());
        assertTrue(TimerSave.get(game.level()).getRunning());
    }

    @Test
    void lastPlayerAliveWins() {
        // The reset gives both players one life; Dev then holds every possible target, so only
        // Alex can miss.
        game.play("join Alex", "/rushConfig lives 1", "/rushStartTime 1 s", "/rushReset");
        game.play(giveAll("Dev"));
        // The first round costs Alex his only life and makes him a spectator.
        assertTrue(game.play("/rushStart", "tick 21").contains("<Alex> game mode: SPECTATOR"));
        // At the next round end Dev is the only one left, so both players see the win title naming
        // Dev, both are spectators and the timer stops.
        String printed = game.play("tick 21");
        for (String name : List.of("Dev", "Alex")) {
            assertTrue(printed.contains("<" + name + "> title: 🏆 YOU WIN 🏆\n<" + name + "> subtitle: Dev"), printed);
            assertEquals(GameType.SPECTATOR, game.player(name).gameMode);
        }
        assertFalse(TimerSave.get(game.level()).getRunning());
    }

    @Test
    void newPlayersGetTheConfigAndReturningOnesKeepTheirs() {
        assertEquals(3, ClientPayloadHandler.getClientLives());
        assertEquals(PlayerData.getBlock(game.player("Dev")), ClientPayloadHandler.getClientsassinedItem());
        // Alex spends one of three rerolls, leaves, and rejoins after the config rises to five: he
        // keeps 2 rerolls and his target, so saved player data wins over the config.
        game.play("join Alex", "Alex: /reroll");
        Block target = PlayerData.getBlock(game.player("Alex"));
        game.play("leave Alex", "/rushConfig rerolls 5", "join Alex");
        assertEquals(2, PlayerData.getRerolls(game.player("Alex")));
        assertEquals(target, PlayerData.getBlock(game.player("Alex")));
    }

    @Test
    void respawnKeepsRushDataAndResyncsTheHud() {
        game.play("/reroll");
        ServerPlayer before = game.player("Dev");
        // Clearing the client mirror first proves that the respawn itself sends the rerolls again.
        ClientPayloadHandler.reRolls = 0;
        game.play("kill Dev");
        ServerPlayer after = game.player("Dev");
        // Respawn builds a new player object, so lives, rerolls and target must have been carried
        // over to it.
        assertNotEquals(before, after);
        assertEquals(3, PlayerData.getLives(after));
        assertEquals(2, PlayerData.getRerolls(after));
        assertEquals(PlayerData.getBlock(before), PlayerData.getBlock(after));
        assertEquals(2, ClientPayloadHandler.getClientReRolls());
    }

    @Test
    void targetPoolKeepsOnlyBlocksThatPassEveryFilter() {
        // A new world allows common and uncommon, which gives POOL in this order.
        assertEquals(List.of(POOL), pool(game));
        game.play("/rushConfig rarity common false", "/rushConfig rarity rare true", "/rushConfig rarity epic true");
        // Turning common off and rare and epic on leaves conduit, then beacon, then dragon_egg.
        assertEquals(List.of("conduit", "beacon", "dragon_egg"), pool(game));
    }

    static List<String> pool(Game game) {
        return RandomItemPicker.getValidBlocks(game.level()).stream().map(RushTest::id).collect(Collectors.toList());
    }

    @Test
    void payloadsGoThroughTheirCodecsToTheLocalClient() {
        // Both payload types must be registered with version "1".
        assertEquals("1", PayloadRegistrar.PAYLOADS.get(PayloadInit.time.TYPE).version());
        assertEquals("1", PayloadRegistrar.PAYLOADS.get(PayloadInit.PlayerDataPayload.TYPE).version());
        PayloadInit.PlayerDataPayload data = new PayloadInit.PlayerDataPayload(4, 1, Blocks.PIGLIN_HEAD);
        game.play("join Alex");
        PacketDistributor.sendToPlayer(game.player("Alex"), data);
        // Data sent to Alex leaves the client mirror untouched, since it follows only the local
        // player Dev; data sent to Dev sets lives 4, rerolls 1 and a piglin head target.
        assertEquals(3, ClientPayloadHandler.getClientLives());
        PacketDistributor.sendToPlayer(game.player("Dev"), data);
        assertEquals(4, ClientPayloadHandler.getClientLives());
        assertEquals(1, ClientPayloadHandler.getClientReRolls());
        assertEquals(Blocks.PIGLIN_HEAD, ClientPayloadHandler.getClientsassinedItem());
    }

    @Test
    void hudDrawsItsLinesOnlyForALocalPlayer() {
        Block target = PlayerData.getBlock(game.player("Dev"));
        // HUD lines sit 15 units apart from y 10, so lives, rerolls and target are drawn at 25, 40
        // and 55.
        assertTrue(game.play("hud").endsWith("HUD 10,25 Lives: 3\nHUD 10,40 Rerolls: 3\nHUD 10,55 Target Item: " + name(target) + "\n"));
        game.play("/rushConfig rerolls 0", "/rushReset");
        ClientPayloadHandler.assignedItem = null;
        // With zero rerolls that line is skipped and the target moves up to 40; a null target
        // reads "No target yet."
        assertTrue(game.play("hud").endsWith("HUD 10,25 Lives: 3\nHUD 10,40 Target Item: No target yet.\n"));
        game.server.stop();
        assertEquals(null, Minecraft.getInstance().player);
        // Once the server stops there is no local player and the HUD draws nothing.
        assertEquals("", game.play("hud"));
    }

    @Test
    void worldKeepsConfigTimerAndPlayersAcrossARestart() throws Exception {
        // Seven seconds are 140 ticks; after three ticks 137 remain, and the reroll takes Dev from
        // three to two.
        game.play("/rushConfig lives 4", "/rushConfig rarity rare true", "/rushStartTime 7 s", "/rushStart", "tick 3", "/reroll");
        Block target = PlayerData.getBlock(game.player("Dev"));
        game.server.stop();
        // Opening the same folder again checks what the world saved, not what stayed in memory.
        start();
        RushConfigSave config = RushConfigSave.get(game.level());
        assertEquals(4, config.getLives());
        assertTrue(config.isAllowRare());
        TimerSave timer = TimerSave.get(game.level());
        assertEquals(137, timer.getTicks());
        assertTrue(timer.getRunning());
        assertEquals(140, timer.getStartTimeInTicks());
        assertEquals(target, PlayerData.getBlock(game.player("Dev")));
        assertEquals(2, PlayerData.getRerolls(game.player("Dev")));
    }

    // The rules the jobs rest on: timer display and branches, argument bounds, saved data without keys.

    @Test
    void timeDisplayDropsEmptyLeadingUnits() {
        TimerSave timer = TimerSave.create();
        // Each pair is a second count and its display: 90061 = 86400 + 3600 + 60 + 1 gives one
        // day, hour, minute and second, while leading units that are zero are dropped, so 59 shows
        // alone.
        String[][] cases = {{"59", "59"}, {"90", "01:30"}, {"3600", "01:00:00"}, {"90061", "01:01:01:01"}};
        for (String[] seconds : cases) {
            timer.setStartTimeInSec(Integer.parseInt(seconds[0]));
            assertEquals(seconds[1], timer.getTimeDisplayed());
        }
    }

    @Test
    void aLonePlayerNeverWinsAndTheRoundsGoOn() {
        game.play("/rushConfig lives 1", "/rushStartTime 1 s", "/rushReset", "/rushStart");
        // Dev, alone with one life and not holding his target, loses it in the first round and
        // becomes a spectator.
        assertTrue(game.play("tick 21").contains("<Dev> game mode: SPECTATOR"));
        assertEquals(0, PlayerData.getLives(game.player("Dev")));
        String printed = game.play("tick 21");
        // The next round has no win title, since a single player never wins, and no launch for
        // Dev; lives stay at 0 and the timer keeps running.
        assertFalse(printed.contains("title") || printed.contains("<Dev> motion"), printed);
        assertEquals(0, PlayerData.getLives(game.player("Dev")));
        assertTrue(TimerSave.get(game.level()).getRunning());
    }

    @Test
    void commandArgumentsKeepTheirBounds() {
        assertTrue(game.play("/rushConfig lives 0").contains("failure: Integer must not be less than 1, found 0"));
        assertTrue(game.play("/rushConfig rerolls -1").contains("failure: Integer must not be less than 0, found -1"));
        // "x" is not one of the accepted unit words, so the parse fails as an unknown command.
        assertTrue(game.play("/rushStartTime 1 x").contains("failure: Unknown or incomplete command"));
        // After the rejected lines the config keeps its defaults of three and three.
        assertEquals(3, RushConfigSave.get(game.level()).getLives());
        assertEquals(3, RushConfigSave.get(game.level()).getRerolls());
    }

    @Test
    void savedDataWithoutKeysLoadsAsZeroAndFalse() {
        // Loading from an empty tag gives zero and false for every value.
        RushConfigSave config = RushConfigSave.load(new CompoundTag(), null);
        assertEquals(0, config.getLives());
        assertEquals(0, config.getRerolls());
        assertFalse(config.isAllowCommon() || config.isAllowUncommon() || config.isAllowRare() || config.isAllowEpic());
        TimerSave timer = TimerSave.load(new CompoundTag(), null);
        assertEquals(0, timer.getTicks());
        assertFalse(timer.getRunning());
        assertEquals(0, timer.getStartTimeInTicks());
    }
}
