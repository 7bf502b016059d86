/*
 * Lets a downed player ask the server to end the downed state in death. The payload carries no
 * data. Its handler marks the player's persistent data, then deals the death through the recorded
 * original damage source, or uses kill when none was recorded.
 */
package com.altanex.ragdollRevive.network;

import com.altanex.ragdollRevive.ModAttachTypes;
import com.altanex.ragdollRevive.RevivalDataManager;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DiePayload() implements CustomPacketPayload {

    public static final DiePayload INSTANCE = new DiePayload();

    /**
     * unit encodes nothing and always decodes to INSTANCE.
     */
    public static final StreamCodec<ByteBuf, DiePayload> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    public static final CustomPacketPayload.Type<DiePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("sable_ragdoll_revival", "die"));

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final DiePayload payload, final IPayloadContext context) {
        ServerPlayer player = (ServerPlayer)context.player();
        RevivalDataManager.DownedPlayerData downedData = RevivalDataManager.DOWNED.get(player.getUUID());

        // Only a downed player that hasn't already asked to die is handled
        if (player.getData(ModAttachTypes.IS_DOWNED) && (downedData != null && !player.getPersistentData().getBoolean("DiePayload"))) {
            Optional<DamageSource> originalDeath = downedData.originalDeath();

            // CorpseDeathHandlerMixin reads this flag on LivingDeathEvent
            player.getPersistentData().putBoolean("DiePayload", true);

            if (originalDeath.isPresent()) {
                // Mark as no longer invulnerable so our damage can actually be taken
                player.setInvulnerable(false);

                // Dealing Float.MAX_VALUE damage from the recorded source makes the death carry
                // that source rather than a generic one.
                player.hurt(originalDeath.get(), Float.MAX_VALUE);
            } else {
                player.kill();
            }
        }
    }
}
