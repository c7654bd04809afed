// Stand-in for the maker's library: how hard an entity is to push, growing with its scale.
package com.garrezo.akumalib.events;

import com.garrezo.akumalib.util.SizeScale;

import net.minecraft.world.entity.Entity;

public final class SizeKnockback {
    private SizeKnockback() {}

    public static float sturdiness(Entity entity) {
        return SizeScale.get(entity);
    }
}
