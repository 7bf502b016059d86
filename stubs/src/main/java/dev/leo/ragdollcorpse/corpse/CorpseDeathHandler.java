// Stand-in for Ragdoll Corpse's CorpseDeathHandler
package dev.leo.ragdollcorpse.corpse;

import java.util.*;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class CorpseDeathHandler {
    public static final List<Player> CORPSES = new ArrayList<>();

    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player) CORPSES.add(player);
    }
}
