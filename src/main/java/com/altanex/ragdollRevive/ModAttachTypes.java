/*
 * Registers three player data attachments under the mod's id through a deferred register, which
 * takes effect only once register hands it the mod event bus. IS_DOWNED defaults to false, is
 * saved with Codec.BOOL and is synced to the client with a boolean stream codec. The two integer
 * timers default to zero and are neither saved nor synced.
 */
package com.altanex.ragdollRevive;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachTypes {

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, SableRagdollRevival.MODID);

    // Saved, since playerJoinEvent reads it after a relog; synced, since the client tick and DeathTimerHUD read it
    public static final Supplier<AttachmentType<Boolean>> IS_DOWNED = ATTACHMENT_TYPES.register("is_downed",
            () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).sync(ByteBufCodecs.BOOL).build());

    // Set and read on the client only
    public static final Supplier<AttachmentType<Integer>> DEATH_TIMER = ATTACHMENT_TYPES.register("death_timer",
            () -> AttachmentType.builder(() -> 0).build());

    public static final Supplier<AttachmentType<Integer>> GRACE_TIMER = ATTACHMENT_TYPES.register("grace_timer",
            () -> AttachmentType.builder(() -> 0).build());

    public static void register(IEventBus modEventBus) {
        // Without this call the suppliers above are never bound, and calling get on them throws.
        ATTACHMENT_TYPES.register(modEventBus);
    }
}
