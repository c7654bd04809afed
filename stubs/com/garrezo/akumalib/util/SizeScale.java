// Stand-in for the maker's library: an entity's size scale; nothing resizes entities on this server, so it is 1.
package com.garrezo.akumalib.util;

import net.minecraft.world.entity.Entity;

public final class SizeScale {
    private SizeScale() {}

    public static float get(Entity entity) {
        return 1.0f;
    }
}
