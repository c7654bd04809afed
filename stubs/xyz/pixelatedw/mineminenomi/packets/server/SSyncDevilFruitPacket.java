// Stand-in for Mine Mine no Mi's devil fruit sync packet.
package xyz.pixelatedw.mineminenomi.packets.server;

import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

public record SSyncDevilFruitPacket(Player player, IDevilFruit fruit) {}
