// Stand-in for Mine Mine no Mi's devil fruit data of an entity.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface IDevilFruit {
    boolean hasAnyDevilFruit();

    Optional<ResourceLocation> getDevilFruit();

    void setDevilFruit(ResourceLocation fruit);

    boolean hasAwakenedFruit();

    void setAwakenedFruit(boolean awakened);
}
