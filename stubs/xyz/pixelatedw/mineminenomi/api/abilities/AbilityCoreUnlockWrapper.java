// Stand-in for Mine Mine no Mi's unlock entry of an ability.
package xyz.pixelatedw.mineminenomi.api.abilities;

public record AbilityCoreUnlockWrapper(AbilityCore<?> getAbilityCore) {}
