// Stand-in for the maker's library: particle counts scaled with the visual size.
package com.garrezo.akumalib.util;

public final class SizeServerParticles {
    private SizeServerParticles() {}

    public static int count(int count, float visual) {
        return Math.max(1, Math.round(count * visual));
    }
}
