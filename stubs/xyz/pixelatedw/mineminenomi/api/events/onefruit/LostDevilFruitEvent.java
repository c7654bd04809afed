// Stand-in for Mine Mine no Mi's event of an entity losing its fruit.
package xyz.pixelatedw.mineminenomi.api.events.onefruit;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

public class LostDevilFruitEvent extends LivingEvent {
    public LostDevilFruitEvent(LivingEntity entity) {
        super(entity);
    }
}
