// Stand-in for Mine Mine no Mi's ability data: the unlocked abilities.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.ArrayList;
import java.util.List;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCoreUnlockWrapper;

public class AbilityDataBase {
    private final List<AbilityCoreUnlockWrapper> unlocked = new ArrayList<>();

    public List<AbilityCoreUnlockWrapper> getUnlockedAbilities() {
        return unlocked;
    }
}
