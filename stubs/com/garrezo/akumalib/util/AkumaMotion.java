// Stand-in for the maker's library: pushes an entity along a direction; the push is printed to the console.
package com.garrezo.akumalib.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class AkumaMotion {
    private AkumaMotion() {}

    public static void shoveAlong(Entity entity, Vec3 direction, double strength, double lift) {
        double length = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
        double x = length == 0 ? 0 : direction.f_82479_ / length * strength;
        double z = length == 0 ? 0 : direction.f_82481_ / length * strength;
        System.out.printf("knockback %s %.2f %.2f %.2f%n", entity.m_7755_().getString(), x, lift, z);
    }
}
