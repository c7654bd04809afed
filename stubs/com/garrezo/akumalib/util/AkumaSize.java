// Stand-in for the maker's library: effect sizes derived from the entity's scale.
package com.garrezo.akumalib.util;

import net.minecraft.world.entity.Entity;

public final class AkumaSize {
    public enum Family {
        KNOCKBACK
    }

    private AkumaSize() {}

    public static float visualFactor(Entity entity) {
        return SizeScale.get(entity);
    }

    /** Bigger entities sound deeper. */
    public static float soundPitch(Entity entity, float pitch) {
        return pitch / (float) Math.sqrt(SizeScale.get(entity));
    }

    public static double reach(Entity entity, Entity target, double reach) {
        return reach * SizeScale.get(entity);
    }

    public static float factor(Entity entity, Family family) {
        return SizeScale.get(entity);
    }
}
