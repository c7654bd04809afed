/*
 * Registers the mod's only sound event, the one AwakeningSequence plays when a fruit wakes;
 * SOUND_EVENTS must be registered with the mod event bus before AWAKENING.get() can resolve.
 */
package com.garrezo.awakenpath.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "mineminenomiawakenpath");

    public static final RegistryObject<SoundEvent> AWAKENING =
            SOUND_EVENTS.register("awakening", () -> SoundEvent.m_262824_(new ResourceLocation("mineminenomiawakenpath", "awakening")));
}
