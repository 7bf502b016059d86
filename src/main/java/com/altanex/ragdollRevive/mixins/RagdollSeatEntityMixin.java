/*
 * Lets the ragdoll seat entity survive dropping below the world while RevivalAPI reports it in the
 * end sea. Otherwise the inherited below-world handling runs.
 */
package com.altanex.ragdollRevive.mixins;

import com.altanex.ragdollRevive.RevivalAPI;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.entity.IEntityWithComplexSpawn;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "dev.leo.sableplayerragdoll.entity.RagdollSeatEntity", remap = false)
public abstract class RagdollSeatEntityMixin extends Entity implements IEntityWithComplexSpawn {
    public RagdollSeatEntityMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void onBelowWorld() {
        // No damage source exists here, so null is passed.
        if (!RevivalAPI.inEndSea(this, null)) {
            super.onBelowWorld();
        }
    }
}
