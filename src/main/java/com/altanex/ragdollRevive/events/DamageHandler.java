/*
 * Turns a server player's death into a downed state by cancelling the death event and recording
 * the player in RevivalDataManager.DOWNED with the damage source. A player who is already downed
 * dies normally, after their name tag entity is killed. Non-players, generic kills and
 * out-of-world damage outside the end sea are never intercepted.
 */
package com.altanex.ragdollRevive.events;

import com.altanex.ragdollRevive.ModAttachTypes;
import com.altanex.ragdollRevive.RevivalAPI;
import com.altanex.ragdollRevive.RevivalDataManager;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class DamageHandler {

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        MinecraftServer server = entity.getServer();
        DamageSource source = event.getSource();
        if (!(entity instanceof ServerPlayer player)) return;
        // A lone player is only downed when their persistent "singleplayerEnabled" flag is set;
        // without a server nothing is intercepted.
        if (server == null || (!player.getPersistentData().getBoolean("singleplayerEnabled") && RevivalAPI.isLonePlayer(server))) return;

        // Checks
        {
            // Void falling support
            if (source.is(DamageTypes.FELL_OUT_OF_WORLD)) {
                // Out-of-world damage is cancelled only when RevivalAPI.inEndSea accepts it;
                // otherwise the player dies normally.
                if (!RevivalAPI.inEndSea(entity, source)) return;
            }
            // Generic kills are not intercepted
            if (source.is(DamageTypes.GENERIC_KILL)) return;
        }

        if (player.getData(ModAttachTypes.IS_DOWNED)) {
            // Already downed: remove the name tag and let the death go through
            RevivalDataManager.DownedPlayerData downedPlayer =
                    RevivalDataManager.DOWNED.get(player.getUUID());
            // Needs a DOWNED entry for this UUID with a present name tag, since Optional.get
            // throws NoSuchElementException on an empty value.
            downedPlayer.nameTag().get().kill();
            return;
        }

        // Cancel death, we want to handle our own death
        event.setCanceled(true);

        // Track the downed player
        RevivalDataManager.DOWNED.put(player.getUUID(), new RevivalDataManager.DownedPlayerData(
                player.getUUID(), Optional.empty(), Optional.empty(), Optional.of(source)
        ));

        // Mark downed
        RevivalAPI.attachRagdollSession(player);
        RevivalAPI.attachNameTag(player);
        // Food level 0 stops vanilla natural regeneration, which needs a high food level, so
        // health stays near 1.
        player.getFoodData().setFoodLevel(0);
        player.setHealth(1.0F);
        // Setting this flag sends the next death of this player down the already-downed branch,
        // which lets it through.
        player.setData(ModAttachTypes.IS_DOWNED, true);
        if (player.getPersistentData().getBoolean("downedBlindness")) {
            // Darkness lasts effectively forever, at amplifier 0, with neither ambient nor
            // particles shown.
            player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, Integer.MAX_VALUE, 0, false, false));
        }

        player.sendSystemMessage(Component.translatable("message.sable_ragdoll_revival.downed").withStyle(ChatFormatting.DARK_RED));
    }
}
