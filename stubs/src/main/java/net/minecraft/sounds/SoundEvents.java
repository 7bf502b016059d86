// Stand-in for Minecraft 1.21.1's SoundEvents
package net.minecraft.sounds;

public class SoundEvents {
    /**
     * A plain id here; Minecraft's PLAYER_LEVELUP is a SoundEvent.
     */
    public static final String PLAYER_LEVELUP = "entity.player.levelup";
}
