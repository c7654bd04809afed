// Stand-in for Mine Mine no Mi's devil fruit data; the awakened flag counts only while awakenings are enabled.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.config.ServerConfig;

public class DevilFruitBase implements IDevilFruit {
    private LivingEntity owner;
    private ResourceLocation fruit;
    private boolean hasAwakenedFruit;

    public DevilFruitBase(LivingEntity owner) {
        this.owner = owner;
    }

    @Override
    public boolean hasAnyDevilFruit() {
        return fruit != null;
    }

    @Override
    public Optional<ResourceLocation> getDevilFruit() {
        return Optional.ofNullable(fruit);
    }

    @Override
    public void setDevilFruit(ResourceLocation fruit) {
        this.fruit = fruit;
    }

    @Override
    public boolean hasAwakenedFruit() {
        return ServerConfig.hasAwakeningsEnabled() && hasAwakenedFruit;
    }

    @Override
    public void setAwakenedFruit(boolean awakened) {
        this.hasAwakenedFruit = awakened;
    }
}
