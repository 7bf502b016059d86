/*
 * Forces the result of LivingEntity.isHiddenRagdollSource from the head of that method. Name-tag
 * armor stands whose UUID is flagged report true, and players report their IS_DOWNED attachment.
 * Any case that sets no return value falls through to the original method.
 */
package com.altanex.ragdollRevive.mixins;

import com.altanex.ragdollRevive.ModAttachTypes;
import com.altanex.ragdollRevive.RevivalAPI;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class PlayerRagdollHiddenMixin {
    @Inject(method = "isHiddenRagdollSource()Z", at = @At("HEAD"), cancellable = true, remap = false)
    private void isHiddenRagdollSource(CallbackInfoReturnable<Boolean> cir) {
        LivingEntity entity = (LivingEntity) (Object) this;
        if (entity instanceof ArmorStand armorstand) {
            // Name tag armorstands are reported as hidden ragdoll sources
            if (RevivalAPI.isNameTagStand(armorstand)) {
                // getNameTag is looked up by the stand's UUID, and a name-tag stand that isn't
                // flagged keeps the original result.
                if (RevivalAPI.getNameTag(armorstand.getUUID())) {
                    cir.setReturnValue(true);
                }
            }
        }

        // If the player is downed, we return isHiddenRagdollSource as true
        if (entity instanceof Player player) {
            // ServerPlayer#connection can be null here
            if (entity instanceof ServerPlayer serverPlayer) {
                // Returning here without setting a value leaves the decision to the original
                // method for a player who has no connection.
                if (serverPlayer.connection == null) return;
            }

            cir.setReturnValue(player.getData(ModAttachTypes.IS_DOWNED));
        }
    }
}
