// Stand-in for Minecraft's per-player advancement progress; an award is printed to the console.
package net.minecraft.server;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.Advancement;

public class PlayerAdvancements {
    private final String player;
    private final Set<String> done = new HashSet<>();

    public PlayerAdvancements(String player) {
        this.player = player;
    }

    /** Grants one criterion; the advancement is awarded once all of its criteria are done. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        if (!advancement.criteria().contains(criterion) || !done.add(advancement.id() + "/" + criterion)) {
            return false;
        }
        if (advancement.criteria().stream().allMatch(c -> done.contains(advancement.id() + "/" + c))) {
            System.out.println("advancement " + advancement.id() + " awarded to " + player);
        }
        return true;
    }
}
