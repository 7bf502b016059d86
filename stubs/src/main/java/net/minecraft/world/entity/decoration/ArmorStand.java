// Stand-in for Minecraft 1.21.1's ArmorStand
package net.minecraft.world.entity.decoration;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public ArmorStand(Level level, double x, double y, double z) {
        super(null, level);
        teleportTo(x, y, z);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) { return super.hurt(source, amount); }

    @Override
    public void kill() { discard(); }
}
