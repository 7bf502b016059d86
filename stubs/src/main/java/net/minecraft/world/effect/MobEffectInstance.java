// Stand-in for Minecraft 1.21.1's MobEffectInstance
package net.minecraft.world.effect;

public record MobEffectInstance(String effect, int duration, int amplifier, boolean ambient, boolean visible) {
}
