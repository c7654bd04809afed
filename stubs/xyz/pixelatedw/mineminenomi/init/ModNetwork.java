// Stand-in for Mine Mine no Mi's network: a packet sent to a player is printed to the console.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.server.level.ServerPlayer;

public final class ModNetwork {
    private ModNetwork() {}

    public static void sendTo(Object packet, ServerPlayer player) {
        System.out.println("packet " + packet.getClass().getSimpleName() + " -> " + player.m_7755_().getString());
    }
}
