// Stand-in for Mine Mine no Mi's eating events, before and after the fruit is taken.
package xyz.pixelatedw.mineminenomi.api.events.onefruit;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class EatDevilFruitEvent extends PlayerEvent {
    public EatDevilFruitEvent(Player player) {
        super(player);
    }

    public static class Pre extends EatDevilFruitEvent {
        public Pre(Player player) {
            super(player);
        }
    }

    public static class Post extends EatDevilFruitEvent {
        public Post(Player player) {
            super(player);
        }
    }
}
