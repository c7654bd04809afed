package com.garrezo.awakenpath;

import com.garrezo.awakenpath.config.CommonConfig;
import com.garrezo.awakenpath.init.ModSounds;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Mod bootstrap: registers AwakenPath's configuration and sounds. Events are wired by the
 * {@code @Mod.EventBusSubscriber} classes under {@code events/}.
 */
@Mod("mineminenomiawakenpath")
public class AwakenPathMod
{
    public AwakenPathMod(FMLJavaModLoadingContext context)
    {
        // The sound register only takes effect once bound to the mod event bus, so it is attached
        // here in the constructor.
        context.registerConfig(ModConfig.Type.COMMON, CommonConfig.SPEC);
        ModSounds.SOUND_EVENTS.register(context.getModEventBus());
    }
}
