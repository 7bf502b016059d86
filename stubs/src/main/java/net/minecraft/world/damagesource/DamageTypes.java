// Stand-in for Minecraft 1.21.1's DamageTypes
package net.minecraft.world.damagesource;

public class DamageTypes {
    public static final String FELL_OUT_OF_WORLD = "fell_out_of_world";
    public static final String GENERIC_KILL = "generic_kill";
    public static final String INDIRECT_MAGIC = "indirect_magic";
}
