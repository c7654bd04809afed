// Stand-in for the maker's library: the item of a player's devil fruit.
package com.garrezo.akumalib.util;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

public final class AkumaDevilFruits {
    private AkumaDevilFruits() {}

    public static Optional<Item> fruit(Player player) {
        return DevilFruitCapability.get(player).flatMap(IDevilFruit::getDevilFruit).map(Item::new);
    }
}
