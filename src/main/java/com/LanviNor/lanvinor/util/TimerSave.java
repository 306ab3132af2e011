/*
 * Holds a per-world countdown that moves forward once per call to tick. While running, each tick
 * checks players for the target item and takes one tick off. When the count reaches zero,
 * RandomItemHandler is asked for a winner. If there is none, the round restarts: survival is
 * checked, the count is refilled and a new random block is chosen. Otherwise the timer stops.
 * Accessors mark the data dirty, and get shares one stored instance per level.
 */
package com.LanviNor.lanvinor.util;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * A per-world countdown. The setter takes seconds and keeps startTimeInTicks in ticks, and
 * reset copies the value straight into ticks. The default of 6000 ticks is 300 seconds, or 5
 * minutes.
 */
public class TimerSave extends SavedData {
    private static final String NAME = "lanvinor_timer";

    private int ticks = 0;
    private boolean running = false;
    private int startTimeInTicks = 6000;

    public static TimerSave create() {
        return new TimerSave();
    }

    /* ================= TIMER LOGIC ================= */

    public void tick(ServerLevel level) {
        // Once the count is at zero this branch runs a single time, because reset refills ticks
        // before the next call.
        if(ticks <= 0 && running) {
            boolean winnerFound = RandomItemHandler.checkForWinner(level);
            if(!winnerFound) {
                System.out.println("target reached continueing");
                RandomItemHandler.checkForSurvival(level);
                // reset clears running, so the flag is set back afterwards to keep the next round
                // counting down.
                reset();
                RandomItemHandler.newRandBlock(level.getServer());
                running= true;

                setDirty();
            }else{
                running=false;
                System.out.println("winner found");
                setDirty();
            }
        }else if(running){
            RandomItemHandler.checkForItem(level);
            ticks--;
            setDirty();
        }
    }

    public int getTicks() {
        setDirty();
        return ticks;
    }

    public boolean getRunning() {
        setDirty();
        return running;
    }

    public void start() { running = true; setDirty(); System.out.println("started");}
    public void pause() { running = false; setDirty(); }

    public void reset() {
        ticks = startTimeInTicks;
        running = false;
        startTimeInTicks = getStartTimeInTicks();
        setDirty();
    }

    /**
     * While running, only the next round's length changes, at 20 ticks per second, so 60 seconds
     * becomes 1200 ticks; when stopped, reset also loads the new value into ticks at once.
     */
    public void setStartTimeInSec(int seconds){
        if(getRunning()) {
            startTimeInTicks = seconds*20;
        }else{
            startTimeInTicks = seconds*20;
            reset();
        }
        setDirty();
    }

    public int getStartTimeInTicks(){
        setDirty();
        return startTimeInTicks;
    }

    /* ================= DISPLAY ================= */

    public String getTimeDisplayed() {
        // Worked example: 74500 ticks is 3725 seconds, which is 1 hour, 2 minutes and 5 seconds
        // and displays as 01:02:05; leading units that are zero are left out.
        int sec = getTicks() / 20;

        int days = sec / 86400;
        int remainder = sec % 86400;
        int hours = remainder / 3600;
        remainder %= 3600;
        int minutes = remainder / 60;
        int seconds = remainder % 60;

        setDirty();
        if (days > 0) {
            return String.format("%02d:%02d:%02d:%02d", days, hours, minutes, seconds);
        } else if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else if (minutes > 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else if (seconds >= 0) {
            return String.format("%02d", seconds);
        }
        // Reached only when the seconds value is negative.
        return "0";
    }

    /* ================= SAVING ================= */

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        tag.putInt("Ticks", ticks);
        tag.putBoolean("Running", running);
        // The StartTimeInSec key stores the value in ticks, and load reads it back into
        // startTimeInTicks unchanged.
        tag.putInt("StartTimeInSec",startTimeInTicks);
        return tag;
    }

    public static TimerSave load(CompoundTag tag, HolderLookup.Provider provider) {
        TimerSave data = create();
        data.ticks = tag.getInt("Ticks");
        data.running = tag.getBoolean("Running");
        data.startTimeInTicks = tag.getInt("StartTimeInSec");
        return data;
    }

    /* ================= ACCESS ================= */

    public static TimerSave get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(
                        TimerSave::create,
                        TimerSave::load
                ),
                NAME
        );
    }
}
