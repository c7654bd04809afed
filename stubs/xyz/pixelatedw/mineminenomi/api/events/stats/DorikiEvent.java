// Stand-in for Mine Mine no Mi's Doriki event, after a player's Doriki changed.
package xyz.pixelatedw.mineminenomi.api.events.stats;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class DorikiEvent extends PlayerEvent {
    public DorikiEvent(Player player) {
        super(player);
    }

    public static class Post extends DorikiEvent {
        public Post(Player player) {
            super(player);
        }
    }
}
