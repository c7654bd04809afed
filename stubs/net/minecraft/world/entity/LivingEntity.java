// Stand-in for Minecraft's living entity; a spawned mob is one of these.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(UUID uuid, String name, Level level) {
        super(uuid, name, level);
    }
}
