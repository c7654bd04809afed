// Stand-in for the maker's library: the entity whose sized sound is being played, if any; none on this server.
package com.garrezo.akumalib.events;

import net.minecraft.world.entity.Entity;

public final class SizeSounds {
    private SizeSounds() {}

    public static Entity current() {
        return null;
    }
}
