/*
 * On every server tick, advances the overworld's TimerSave countdown and, whenever the remaining
 * tick count is divisible by 20, sends the formatted time to all players.
 */
package com.LanviNor.lanvinor.util;

import com.LanviNor.lanvinor.util.payloads.PayloadInit;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "lanvinor")
public class Timer {
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        ServerLevel level = event.getServer().overworld();
        TimerSave.get(level).tick(level);
        String timeDisplayed = TimerSave.get(level).getTimeDisplayed();
        if(TimerSave.get(level).getTicks() % 20 ==0) {
            PacketDistributor.sendToAllPlayers(new PayloadInit.time(timeDisplayed));
        }
    }
}
