// Stand-in for Minecraft's server level; particles are printed to the console.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        System.out.printf("particles %s %.2f %.2f %.2f count %d%n", type.id(), x, y, z, count);
        return count;
    }
}
