// Stand-in for Mine Mine no Mi's progression: a fruit grants an ability named after it, and a second while awakened.
package xyz.pixelatedw.mineminenomi.handlers.ability;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCoreUnlockWrapper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

public final class ProgressionHandler {
    private static final Map<String, AbilityCore<?>> CORES = new HashMap<>();

    private ProgressionHandler() {}

    public static void checkForPossibleFruitAbilities(Player player) {
        IDevilFruit fruit = DevilFruitCapability.get(player).orElseThrow();
        List<AbilityCoreUnlockWrapper> unlocked = AbilityCapability.get(player).orElseThrow().getUnlockedAbilities();
        unlocked.clear();
        fruit.getDevilFruit().ifPresent(id -> {
            unlocked.add(new AbilityCoreUnlockWrapper(CORES.computeIfAbsent(id.getPath(), AbilityCore::new)));
            if (fruit.hasAwakenedFruit()) {
                unlocked.add(new AbilityCoreUnlockWrapper(CORES.computeIfAbsent(id.getPath() + "_awakened", AbilityCore::new)));
            }
        });
    }
}
