// Stand-in for Mine Mine no Mi's ability kind, named by its translation.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.network.chat.Component;

public class AbilityCore<A> {
    private final String name;

    public AbilityCore(String name) {
        this.name = name;
    }

    public String getUnlocalizedName() {
        return name;
    }

    public Component getLocalizedName() {
        return Component.m_237115_("ability.mineminenomi." + name);
    }
}
