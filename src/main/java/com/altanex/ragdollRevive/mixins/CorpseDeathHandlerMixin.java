package com.altanex.ragdollRevive.mixins;

import com.altanex.ragdollRevive.ModAttachTypes;
import com.altanex.ragdollRevive.RevivalAPI;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "dev.leo.ragdollcorpse.corpse.CorpseDeathHandler", remap = false)
@Pseudo
public class CorpseDeathHandlerMixin {

    /**
     * Runs before the corpse handler. Returning early lets the handler run as usual, and
     * cancelling skips it.
     */
    @Inject(method = "onPlayerDeath", at = @At("HEAD"), cancellable = true, remap = false)
    private static void onPlayerDeathCheck(LivingDeathEvent event, CallbackInfo ci) {
        LivingEntity entity = event.getEntity();
        MinecraftServer server = entity.getServer();
        DamageSource source = event.getSource();

        if (entity instanceof ServerPlayer player) {
            System.out.println(player.getPersistentData().getBoolean("DiePayload"));
            if (player.getPersistentData().getBoolean("DiePayload")) {
                event.setCanceled(false);
            }

            // With no server, no knockdown rule can be checked, so the corpse handler runs.
            if (server == null) return;
            // Unless singleplayerEnabled is set, a player alone on the server is never knocked down
            if (!player.getPersistentData().getBoolean("singleplayerEnabled")) {
                if (RevivalAPI.isLonePlayer(server)) return;
            }

            // Falling out of the world only knocks down when the player is in the end sea
            if (source.is(DamageTypes.FELL_OUT_OF_WORLD)) {
                if (!RevivalAPI.inEndSea(entity, source)) return;
            }

            // /kill is never turned into a knockdown
            if (source.is(DamageTypes.GENERIC_KILL)) return;

            // Shouldn't be able to knock twice
            if ((player.getData(ModAttachTypes.IS_DOWNED))) return;
        } else {
            // Non-player entities are left to the corpse handler
            return;
        }

        // Reached only for a player who should be knocked down instead of dying. Cancelling stops
        // the corpse handler for this death.
        ci.cancel();
    }
}
