// Stand-in for Mine Mine no Mi's event of an entity losing its fruit.
package xyz.pixelatedw.mineminenomi.api.events.onefruit;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class LostDevilFruitEvent extends Event {
    private final LivingEntity entity;

    public LostDevilFruitEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
