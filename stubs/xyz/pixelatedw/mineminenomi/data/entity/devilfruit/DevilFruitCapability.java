// Stand-in for Mine Mine no Mi's devil fruit capability: players carry one, kept by their UUID.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class DevilFruitCapability {
    private static final Map<UUID, IDevilFruit> DATA = new HashMap<>();

    private DevilFruitCapability() {}

    public static Optional<IDevilFruit> get(LivingEntity entity) {
        if (!(entity instanceof Player)) {
            return Optional.empty();
        }
        return Optional.of(DATA.computeIfAbsent(entity.m_20148_(), id -> new DevilFruitBase(entity)));
    }
}
