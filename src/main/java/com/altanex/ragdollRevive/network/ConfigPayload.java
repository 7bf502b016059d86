/*
 * Carries two per-player settings as a custom payload. On receipt they are copied into the
 * receiving server player's persistent data, where the corpse death mixin reads
 * singleplayerEnabled.
 */
package com.altanex.ragdollRevive.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ConfigPayload(
        boolean downedBlindness,
        boolean singleplayerEnabled
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ConfigPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("sable_ragdoll_revival", "revival_config"));

    /**
     * The field order defines the wire format. downedBlindness is encoded before
     * singleplayerEnabled, and the constructor receives them in that order.
     */
    public static final StreamCodec<ByteBuf, ConfigPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, ConfigPayload::downedBlindness,
                    ByteBufCodecs.BOOL, ConfigPayload::singleplayerEnabled,
                    ConfigPayload::new
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final ConfigPayload payload, final IPayloadContext context) {
        // The cast assumes the handler runs server-side. Each payload that arrives overwrites the
        // values stored by the previous one.
        ServerPlayer player = (ServerPlayer)context.player();

        player.getPersistentData().putBoolean("downedBlindness", payload.downedBlindness);
        player.getPersistentData().putBoolean("singleplayerEnabled", payload.singleplayerEnabled);
    }
}
