// Stand-in for Mine Mine no Mi's ability sync packet.
package xyz.pixelatedw.mineminenomi.packets.server;

import net.minecraft.world.entity.player.Player;

public record SSyncAbilityDataPacket(Player player) {}
