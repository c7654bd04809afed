// Stand-in for Minecraft's level: its game time and entities; sounds are printed to the console.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    public long gameTime;

    public boolean m_5776_() {
        return false;
    }

    public long m_46467_() {
        return gameTime;
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        // Minecraft sends the sound to players near the spot other than except, but this stub
        // ignores except and only prints.
        System.out.printf("sound %s %.2f %.2f %.2f volume %.2f pitch %.2f%n", sound.location(), x, y, z, volume, pitch);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.m_20191_().intersects(box) && filter.test(e)).toList();
    }
}
