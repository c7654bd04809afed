// Stand-in for Mine Mine no Mi's ability capability: players carry one, kept by their UUID.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class AbilityCapability {
    private static final Map<UUID, AbilityDataBase> DATA = new HashMap<>();

    private AbilityCapability() {}

    public static Optional<AbilityDataBase> get(LivingEntity entity) {
        if (!(entity instanceof Player)) {
            return Optional.empty();
        }
        return Optional.of(DATA.computeIfAbsent(entity.m_20148_(), id -> new AbilityDataBase()));
    }
}
