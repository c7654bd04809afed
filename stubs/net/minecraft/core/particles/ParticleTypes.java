// Stand-in for Minecraft's vanilla particle types: the two the awakening sends.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final ParticleOptions f_123796_ = new ParticleOptions(new ResourceLocation("minecraft", "cloud"));
    public static final ParticleOptions f_123810_ = new ParticleOptions(new ResourceLocation("minecraft", "end_rod"));

    private ParticleTypes() {}
}
