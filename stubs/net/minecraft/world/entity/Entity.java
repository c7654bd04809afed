// Stand-in for Minecraft's entity: an id, a name, a place and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final UUID uuid;
    private final String name;
    private final Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    protected boolean removed;
    protected CompoundTag persistentData = new CompoundTag();

    public Entity(UUID uuid, String name, Level level) {
        this.uuid = uuid;
        this.name = name;
        this.level = level;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_5833_() {
        return false;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    /**
     * Minecraft adds team formatting and hover text, but this stub gives the plain name.
     */
    public Component m_5446_() {
        return m_7755_();
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public AABB m_20191_() {
        // Minecraft sizes the box from the entity's dimensions, but this stub always uses a
        // player-sized box, 0.6 wide and 1.8 tall.
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
