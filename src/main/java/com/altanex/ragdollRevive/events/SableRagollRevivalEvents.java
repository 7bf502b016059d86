/*
 * Server-side lifecycle of the downed state. A death event for a player who is not downed is
 * cancelled and turned into the downed state: IS_DOWNED is set, an entry is put into
 * RevivalDataManager.DOWNED, a ragdoll session and a name tag are attached, and health is set to
 * 1. Every server tick then moves each online downed player's name tag to them and revives anyone
 * whose health is back to max. The invulnerability and damage hooks shield downed players from
 * most harm unless their DiePayload flag is set. Respawn, login, logout and clone handlers keep
 * the attachment, the DOWNED map and the copied config flags in step.
 */
package com.altanex.ragdollRevive.events;

import com.altanex.ragdollRevive.ModAttachTypes;
import com.altanex.ragdollRevive.RevivalAPI;
import com.altanex.ragdollRevive.RevivalDataManager;
import com.altanex.ragdollRevive.commands.NametagDestroyCommand;
import com.altanex.ragdollRevive.network.ConfigPayload;
import com.altanex.ragdollRevive.network.DiePayload;

import java.util.ArrayList;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityInvulnerabilityCheckEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "sable_ragdoll_revival")
public class SableRagollRevivalEvents {

    @SubscribeEvent
    static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {

        ServerPlayer player = (ServerPlayer) event.getEntity();

        // Gives ten ticks of grace; the tick handler counts these down and releases the ragdoll on
        // each one.
        player.setData(ModAttachTypes.GRACE_TIMER, 10);

        // Clears any downed state carried over from before the respawn.
        RevivalAPI.removePlayerDowned(player);

        // A NaN health is reset to max health.
        if (Float.isNaN(player.getHealth())) {

            player.setHealth(player.getMaxHealth());

        }

    }

    @SubscribeEvent
    static void tick(ServerTickEvent.Post event) {

        MinecraftServer server = event.getServer();

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {

            int graceTimer = player.getData(ModAttachTypes.GRACE_TIMER);

            // Counts the respawn grace timer down by one per tick, releasing the ragdoll each
            // time, until it reaches 0.
            if (graceTimer > 0) {

                player.setData(ModAttachTypes.GRACE_TIMER, --graceTimer);

                RevivalAPI.releaseRagdoll(player);

            }

        }

        // Iterating a copy lets the loop body change DOWNED without disturbing the iteration.
        ArrayList<RevivalDataManager.DownedPlayerData> allDowned = new ArrayList<>(RevivalDataManager.DOWNED.values());

        for (RevivalDataManager.DownedPlayerData data : allDowned) {

            ServerPlayer player = server.getPlayerList().getPlayer(data.uuid());

            Optional<ArmorStand> nameTag = data.nameTag();

            // Players who are not online are skipped, and their entry is left as it is.
            if (player == null) continue;

            // A player who is really dying has their downed data released instead of being
            // updated.
            if (player.isDeadOrDying()) {

                RevivalDataManager.releasePlayerData(player);

                continue;

            }

            // Below max health the player stays downed, and the name tag follows them, shows their
            // health and runs the ragdoll check; only a player with a name tag is updated.
            // Reaching max health revives the player.
            if (player.getHealth() < player.getMaxHealth()) {

                if (nameTag.isPresent()) {

                    nameTag.get().teleportTo(player.getX(), player.getY(), player.getZ());

                    RevivalAPI.updateDisplayHealthBar(player, nameTag.get());

                    RevivalAPI.downedRagdollCheck(player);

                }

            } else {

                RevivalAPI.revivePlayer(player);

            }

        }

    }

    @SubscribeEvent
    public static void registerPayload(RegisterPayloadHandlersEvent event) {

        // The registrar uses version "1", and both payloads are registered only for the
        // client-to-server direction.
        final PayloadRegistrar registrar = event.registrar("1");

        registrar.playToServer(DiePayload.TYPE, DiePayload.STREAM_CODEC, (payload, context) -> DiePayload.handle(payload, context));
        registrar.playToServer(ConfigPayload.TYPE, ConfigPayload.STREAM_CODEC, (payload, context) -> ConfigPayload.handle(payload, context));

    }

    @SubscribeEvent
    static void playerJoinEvent(PlayerEvent.PlayerLoggedInEvent event) {

        ServerPlayer player = (ServerPlayer) event.getEntity();

        // A player who logs in downed is revived if DOWNED has no entry for them; otherwise the
        // name tag and ragdoll session are attached again.
        if (!isPlayerDowned(player)) return;

        if (!hasDownedData(player)) {

            RevivalAPI.revivePlayer(player);

        } else {

            RevivalAPI.attachNameTag(player);

            RevivalAPI.attachRagdollSession(player);

        }

    }

    @SubscribeEvent
    static void playerLeaveEvent(PlayerEvent.PlayerLoggedOutEvent event) {

        ServerPlayer player = (ServerPlayer) event.getEntity();

        if (!isPlayerDowned(player)) return;

        // Only downed players have their DOWNED data released on logout.
        RevivalDataManager.releasePlayerData(player);

    }

    @SubscribeEvent
    static void onPlayerClone(final PlayerEvent.Clone event) {

        // Only on death, the two config flags are copied from the old player's persistent data to
        // the new one, so they survive respawn without a new ConfigPayload.
        if (event.isWasDeath()) {

            CompoundTag oldData = event.getOriginal().getPersistentData();

            CompoundTag newData = event.getEntity().getPersistentData();

            if (oldData.contains("downedBlindness")) {

                newData.putBoolean("downedBlindness", oldData.getBoolean("downedBlindness"));

            }

            if (oldData.contains("singleplayerEnabled")) {

                newData.putBoolean("singleplayerEnabled", oldData.getBoolean("singleplayerEnabled"));

            }

        }

    }

    // Disables downed player teleporting and teleport spells
    @SubscribeEvent
    static void blockDownedTeleports(EntityTeleportEvent event) {

        if (event.getEntity() instanceof ServerPlayer player) {

            if (player.getData(ModAttachTypes.IS_DOWNED) == true) {

                // Cancels every teleport of a downed server player, whatever its cause.
                event.setCanceled(true);

            }

        }

    }

    @SubscribeEvent
    static void damageWounded(EntityInvulnerabilityCheckEvent event) {

        DamageSource source = event.getSource();

        Entity entity = event.getEntity();

        Entity sourceEntity = source.getEntity();

        if (entity instanceof Player victim) {

            // Only downed players are handled here, and GENERIC_KILL damage is left alone.
            if (victim.getData(ModAttachTypes.IS_DOWNED.get()) == true && !source.is(DamageTypes.GENERIC_KILL)) {

                // With the DiePayload flag set, the player is made vulnerable so the hit can kill
                // them.
                if (victim.getPersistentData().getBoolean("DiePayload")) {

                    event.setInvulnerable(false);

                    return;

                }

                // A player attacker holding nothing or a food item makes the downed player
                // invulnerable to that hit, and any other held item leaves the check unchanged. A
                // non-player source makes them invulnerable unless the damage is poison.
                if (sourceEntity instanceof Player attacker) {

                    ItemStack stack = attacker.getItemInHand(InteractionHand.MAIN_HAND);

                    if (stack.is(Items.AIR) || stack.is(Tags.Items.FOODS)) {

                        event.setInvulnerable(true);

                    }

                } else {

                    if (!source.is(Tags.DamageTypes.IS_POISON)) {

                        event.setInvulnerable(true);

                    }

                }

            }

        }

    }

    @SubscribeEvent
    static void cancelHarmDamage(LivingIncomingDamageEvent event) {

        if (event.getEntity() instanceof ServerPlayer player) {

            DamageSource source = event.getSource();

            // Indirect magic damage to a downed player is cancelled unless their DiePayload flag
            // is set.
            if (source.is(DamageTypes.INDIRECT_MAGIC)) {

                if (player.getData(ModAttachTypes.IS_DOWNED.get()) == false) return;

                if (player.getPersistentData().getBoolean("DiePayload")) return;

                event.setCanceled(true);

            }

        }

    }

    @SubscribeEvent
    static void playerDeathEvent(LivingDeathEvent event) {

        if (event.getEntity() instanceof ServerPlayer player) {

            MinecraftServer server = event.getEntity().getServer();

            if (server == null) return;

            CompoundTag playerData = player.getPersistentData();

            DamageSource source = event.getSource();

            // The DiePayload flag only uncancels the event; the checks below still run.
            if (playerData.getBoolean("DiePayload")) {

                event.setCanceled(false);

            }

            // self explanatory nobody play by yourself
            if (playerData.getBoolean("singleplayerEnabled") == false) {

                // Unless singleplayerEnabled is set, a lone player on the server dies normally
                // instead of being downed.
                if (RevivalAPI.isLonePlayer(server)) {

                    return;

                }

            }

            if (source.is(DamageTypes.FELL_OUT_OF_WORLD)) {

                // Void damage only downs the player when RevivalAPI.inEndSea is true; any other
                // void death goes through.
                if (RevivalAPI.inEndSea(event.getEntity(), source) == false) return;

            }

            if (source.is(DamageTypes.GENERIC_KILL)) return;

            // Dying while already downed is a real death: the name tag, if present, is killed and
            // the event proceeds.
            if (player.getData(ModAttachTypes.IS_DOWNED) == true) {

                RevivalDataManager.DownedPlayerData downedPlayer = RevivalDataManager.DOWNED.get(player.getUUID());

                Optional<ArmorStand> nameTag = downedPlayer.nameTag();

                nameTag.ifPresent(ArmorStand::kill);

                return;

            } else {

                player.setData(ModAttachTypes.IS_DOWNED, true);

                // Cancelling the death keeps the player alive, and the new DOWNED entry stores the
                // damage source that downed them.
                event.setCanceled(true);

                RevivalDataManager.DOWNED.put(player.getUUID(), new RevivalDataManager.DownedPlayerData(player.getUUID(), Optional.empty(), Optional.empty(), Optional.of(source)));

                RevivalAPI.attachRagdollSession(player);

                RevivalAPI.attachNameTag(player);

                // An empty food bar stops natural regeneration, so health does not climb back to
                // max, which would trigger a revive, on its own.
                player.getFoodData().setFoodLevel(0);

                player.setHealth(1);

                if (playerData.getBoolean("downedBlindness")) {

                    // Darkness lasts Integer.MAX_VALUE ticks, with no particles and no icon.
                    player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, Integer.MAX_VALUE, 0, false, false));

                }

                player.sendSystemMessage(Component.translatable("message.sable_ragdoll_revival.downed").withStyle(ChatFormatting.DARK_RED));

            }

        }

    }

    @SubscribeEvent
    static void registerCommands(RegisterCommandsEvent event) {

        NametagDestroyCommand.register(event.getDispatcher());

    }



    private static boolean hasDownedData(Player player) {

        RevivalDataManager.DownedPlayerData data = RevivalDataManager.DOWNED.get(player.getUUID());

        // A DOWNED entry for the player's UUID is what counts as having downed data, separate from
        // the IS_DOWNED attachment.
        return data != null;

    }

    private static boolean isPlayerDowned(Player player) {

        return player.getData(ModAttachTypes.IS_DOWNED.get());

    }

}
