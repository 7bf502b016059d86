/*
 * Hooks the start of ArmorStand.hurt so that, in the cases checked below, it returns false before
 * the vanilla damage logic runs.
 */
package com.altanex.ragdollRevive.mixins;

import com.altanex.ragdollRevive.RevivalAPI;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.decoration.ArmorStand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ArmorStand.class)
public class ArmorStandMixin {
    // Removed stands and name tag stands in the End sea ignore damage
    @Inject(at = @At("HEAD"), method = "hurt", cancellable = true)
    public void hurt(DamageSource source, float amount, CallbackInfoReturnable<Boolean> ci){
        // The double cast reaches the ArmorStand this mixin is applied to.
        ArmorStand armorStand = (ArmorStand) (Object) this;
        if (armorStand.isRemoved()){
            // Setting a return value on this cancellable callback skips the rest of hurt.
            ci.setReturnValue(false);
        }
        else if (RevivalAPI.getNameTag(armorStand.getUUID())){
            if (RevivalAPI.inEndSea(armorStand, source))
                ci.setReturnValue(false);
        }
    }
}
