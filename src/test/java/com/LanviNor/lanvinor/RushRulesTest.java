package com.LanviNor.lanvinor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.LanviNor.lanvinor.util.RandomItemHandler.PlayerData;
import com.LanviNor.lanvinor.util.RushConfigSave;
import com.LanviNor.lanvinor.util.TimerSave;

import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on: timer branches and display, argument bounds, saved data without keys. */
class RushRulesTest {
    @TempDir
    Path world;

    @Test
    void timeDisplayDropsEmptyLeadingUnits() {
        TimerSave timer = TimerSave.create();
        String[][] cases = {{"59", "59"}, {"90", "01:30"}, {"3600", "01:00:00"}, {"90061", "01:01:01:01"}};
        for (String[] seconds : cases) {
            timer.setStartTimeInSec(Integer.parseInt(seconds[0]));
            assertEquals(seconds[1], timer.getTimeDisplayed());
        }
    }

    @Test
    void aLonePlayerNeverWinsAndTheRoundsGoOn() throws Exception {
        Game game = new Game(world);
        game.play("/rushConfig lives 1", "/rushStartTime 1 s", "/rushReset", "/rushStart");
        assertTrue(game.play("tick 21").contains("<Dev> game mode: SPECTATOR"));
        assertEquals(0, PlayerData.getLives(game.player("Dev")));
        assertFalse(game.play("tick 21").contains("title"));
        assertTrue(TimerSave.get(game.level()).getRunning());
        assertEquals(GameType.SPECTATOR, game.player("Dev").gameMode);
    }

    @Test
    void rerollClearsTheSurvivedFlagUntilTheNewTargetIsHeld() throws Exception {
        Game game = new Game(world);
        game.play(RushJobsTest.giveAll("Dev"));
        game.play("/rushStartTime 10 s", "/rushStart", "tick 1", "/reroll");
        assertFalse(PlayerData.getSurvived(game.player("Dev")));
        assertTrue(game.play("tick 1").contains("chat: Dev survived with: "));
    }

    @Test
    void commandArgumentsKeepTheirBounds() throws Exception {
        Game game = new Game(world);
        assertTrue(game.play("/rushConfig lives 0").contains("failure: Integer must not be less than 1, found 0"));
        assertTrue(game.play("/rushConfig rerolls -1").contains("failure: Integer must not be less than 0, found -1"));
        assertTrue(game.play("/rushStartTime 1 x").contains("failure: Unknown or incomplete command"));
        assertEquals(3, RushConfigSave.get(game.level()).getLives());
        assertEquals(3, RushConfigSave.get(game.level()).getRerolls());
    }

    @Test
    void savedDataWithoutKeysLoadsAsZeroAndFalse() {
        RushConfigSave config = RushConfigSave.load(new CompoundTag(), null);
        assertEquals(0, config.getLives());
        assertEquals(0, config.getRerolls());
        assertFalse(config.isAllowCommon() || config.isAllowUncommon() || config.isAllowRare() || config.isAllowEpic());
        TimerSave timer = TimerSave.load(new CompoundTag(), null);
        assertEquals(0, timer.getTicks());
        assertFalse(timer.getRunning());
        assertEquals(0, timer.getStartTimeInSec());
    }
}
