package com.LanviNor.lanvinor;

import com.LanviNor.lanvinor.util.RandomItemPicker;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The common entry point loads on both sides and joins the mod to the server.
 */
@Mod("lanvinor")
public class RandomRush {
    public static final Logger LOGGER = LoggerFactory.getLogger(RandomRush.class);

    public RandomRush(ModContainer container) {
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // getRandomBlock needs the target pool, so it is built from the overworld before any player joins.
        RandomItemPicker.buildValidBlocksList(event.getServer().overworld());
    }
}
