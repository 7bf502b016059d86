// Stand-in for NeoForge 21.1's PacketDistributor
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    /**
     * Runs the server handler directly instead of sending a packet.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        ServerPlayer player = minecraft.getConnection().getPlayerList().getPlayer(minecraft.player.getUUID());
        PayloadRegistrar.TO_SERVER.get(payload.type()).accept(payload, () -> player);
    }
}
