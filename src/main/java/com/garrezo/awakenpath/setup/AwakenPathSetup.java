/*
 * Subscribes to the mod event bus and, during client setup, calls ModI18nConfig.init.
 */
package com.garrezo.awakenpath.setup;

import com.garrezo.awakenpath.init.ModI18nConfig;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Initializes the AwakenPath config texts during client setup.
 */
@Mod.EventBusSubscriber(modid = "mineminenomiawakenpath", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AwakenPathSetup {

    /**
     * Stripped on a dedicated server, so this call happens only on clients.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        ModI18nConfig.init();
    }
}
