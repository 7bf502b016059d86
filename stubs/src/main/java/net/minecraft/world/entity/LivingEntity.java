// Stand-in for Minecraft 1.21.1's LivingEntity
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityInvulnerabilityCheckEvent;
import net.neoforged.neoforge.event.entity.living.*;

public class LivingEntity extends Entity {
    private final Map<String, MobEffectInstance> effects = new HashMap<>();
    private float health = getMaxHealth();

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public float getHealth() { return health; }

    public float getMaxHealth() { return 20.0f; }

    public void setHealth(float health) { this.health = Mth.clamp(health, 0, getMaxHealth()); }

    public void heal(float amount) { setHealth(health + amount); }

    public boolean isDeadOrDying() { return health <= 0; }

    public boolean hurt(DamageSource source, float amount) {
        if (isDeadOrDying()) return false;
        boolean bypasses = source.is(DamageTypes.GENERIC_KILL) || source.is(DamageTypes.FELL_OUT_OF_WORLD);
        EntityInvulnerabilityCheckEvent check = new EntityInvulnerabilityCheckEvent(this, source, isInvulnerable() && !bypasses);
        if (NeoForge.EVENT_BUS.post(check).isInvulnerable() && !source.is(DamageTypes.GENERIC_KILL)) return false;
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source)).isCanceled()) return false;
        // Takes the full amount at once, with no armor reduction or post-hit invulnerability
        // window, unlike Minecraft.
        setHealth(health - amount);
        if (isDeadOrDying()) NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        return true;
    }

    public void kill() { hurt(new DamageSource(DamageTypes.GENERIC_KILL, null), Float.MAX_VALUE); }

    @Override
    protected void onBelowWorld() { hurt(new DamageSource(DamageTypes.FELL_OUT_OF_WORLD, null), 4.0f); }

    /**
     * Replaces any same-kind effect outright, while Minecraft merges them.
     */
    public void addEffect(MobEffectInstance effect) { effects.put(effect.effect(), effect); }

    public void removeEffect(String effect) { effects.remove(effect); }

    public boolean hasEffect(String effect) { return effects.containsKey(effect); }

    // Added by Sable Player Ragdoll
    public boolean isHiddenRagdollSource() { return false; }
}
