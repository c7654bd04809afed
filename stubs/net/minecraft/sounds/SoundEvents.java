// Stand-in for Minecraft's vanilla sounds: the heartbeat the awakening countdown plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_215762_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "entity.warden.heartbeat"));

    private SoundEvents() {}
}
