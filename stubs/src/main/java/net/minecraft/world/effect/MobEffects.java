// Stand-in for Minecraft 1.21.1's MobEffects
package net.minecraft.world.effect;

public class MobEffects {
    public static final String DARKNESS = "darkness";
}
