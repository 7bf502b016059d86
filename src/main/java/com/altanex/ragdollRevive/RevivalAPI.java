/*
 * Manages a player's downed state and the pieces attached to it: the DOWNED map entry, the
 * floating health-bar armor stand, the ragdoll session and the IS_DOWNED data flag. revivePlayer
 * runs removePlayerDowned, which clears the flag and effects, kills the stand, drops the map entry
 * and then calls releaseRagdoll. attachNameTag and attachRagdollSession need an existing DOWNED
 * entry for the player and fill it in through RevivalDataManager. The remaining helpers check
 * damage context, recognise health-bar stands by their name text and count players.
 */
package com.altanex.ragdollRevive;

import dev.leo.sableplayerragdoll.api.RagdollAPI;
import dev.leo.sableplayerragdoll.api.RagdollSession;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

public final class RevivalAPI {

    /**
     * Does nothing unless the IS_DOWNED flag is set, so calling it on a player who is not downed
     * plays no sound.
     */
    public static void revivePlayer(ServerPlayer player) {
        if (!player.getData(ModAttachTypes.IS_DOWNED)) return;

        player.playNotifySound(SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.7f, 1f);

        // removePlayerDowned drops any DOWNED entry for this player, so the lookup just below
        // finds none and health and food are reset to full.
        removePlayerDowned(player);
        RevivalDataManager.DownedPlayerData downedPlayer = RevivalDataManager.DOWNED.get(player.getUUID());

        if (downedPlayer == null) {
            player.setHealth(player.getMaxHealth());
            player.getFoodData().setFoodLevel(20);
        }
    }

    /**
     * Reverses the downed state: removes darkness, restores damage, clears the flag, kills the
     * name-tag stand if one was stored, removes the map entry and releases any ragdoll. A player
     * with no DOWNED entry still has the flag, effects and ragdoll cleared.
     */
    public static void removePlayerDowned(ServerPlayer player) {
        player.removeEffect(MobEffects.DARKNESS);
        player.setInvulnerable(false);

        player.setData(ModAttachTypes.IS_DOWNED, false);
        RevivalDataManager.DownedPlayerData downedPlayer = RevivalDataManager.DOWNED.get(player.getUUID());

        if (downedPlayer != null) {
            Optional<ArmorStand> nameTag = downedPlayer.nameTag();

            nameTag.ifPresent(ArmorStand::kill);
            RevivalDataManager.DOWNED.remove(player.getUUID());
        }

        releaseRagdoll(player);
    }

    public static void releaseRagdoll(ServerPlayer player) {
        if (!RagdollAPI.isRagdolled(player)) return;
        RagdollSession session = RagdollAPI.activeSession(player);

        // Dismount lock is cleared before release, undoing the lock set in
        // RevivalDataManager.replaceRagdollSession.
        if (session != null) {
            session.setDismountLocked(false);
            session.release();
        }
    }

    /**
     * Builds "name [" followed by one green bar per started health point, one white bar per
     * started missing point, and a red "]". For example max 20 and health 7.5 give 8 green and 13
     * white bars, since each loop runs while i is below a fractional bound.
     */
    public static void updateDisplayHealthBar(ServerPlayer player, ArmorStand nameTag) {
        StringBuilder baseName = new StringBuilder(player.getName().getString() + " [");

        float maxHealth = player.getMaxHealth();
        float health = player.getHealth();
        float whiteBars = maxHealth - health;

        for (int i = 0; i < health; i++) {
            baseName.append("§a|");
        }
        for (int i = 0; i < whiteBars; i++) {
            baseName.append("§f|");
        }
        nameTag.setCustomName(Component.nullToEmpty(baseName.append("§c]").toString()));
    }

    /**
     * Reports whether the given UUID belongs to the name-tag stand of any tracked downed player,
     * by a linear scan of DOWNED.
     */
    public static boolean getNameTag(UUID uuid) {
        for (UUID key : RevivalDataManager.DOWNED.keySet()) {
            RevivalDataManager.DownedPlayerData downedPlayer = RevivalDataManager.DOWNED.get(key);
            ArmorStand nameTag = downedPlayer.nameTag().isPresent() ? downedPlayer.nameTag().get() : null;

            if (nameTag != null) {
                if (nameTag.getUUID().equals(uuid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs a DOWNED entry for the player; replaceArmorStand reads its uuid and fails on null. The
     * stand is made non-colliding, invulnerable and invisible with only its name shown, then
     * spawned in the player's level.
     */
    public static void attachNameTag(ServerPlayer player) {
        RevivalDataManager.DownedPlayerData downedPlayer = RevivalDataManager.DOWNED.get(player.getUUID());
        RevivalDataManager.DownedPlayerData data = RevivalDataManager.replaceArmorStand(player, downedPlayer);

        Optional<ArmorStand> optionalNameTag = data.nameTag();

        if (optionalNameTag.isPresent()) {
            ArmorStand nameTag = optionalNameTag.get();

            nameTag.noPhysics = true;
            nameTag.setInvulnerable(true);
            nameTag.setInvisible(true);
            nameTag.setCustomNameVisible(true);
            player.serverLevel().addFreshEntity(nameTag);
        }
    }

    public static void attachRagdollSession(ServerPlayer player) {
        RevivalDataManager.DownedPlayerData downedPlayer = RevivalDataManager.DOWNED.get(player.getUUID());
        RevivalDataManager.replaceRagdollSession(player, downedPlayer);
    }

    // True for void damage (or no source) in the End while Aeronautics is loaded
    public static boolean inEndSea(Entity entity, @Nullable DamageSource source) {
        // A null source is allowed through, so only the dimension and the loaded-mod check decide
        // the result.
        if (Objects.nonNull(source) && !source.is(DamageTypes.FELL_OUT_OF_WORLD)) return false;
        boolean inEnd = entity.level().dimension().equals(Level.END);
        boolean aeroLoaded = ModList.get().isLoaded("aeronautics");

        return aeroLoaded && inEnd;
    }

    // Health-bar name tags carry 20 bars between two brackets
    public static boolean isNameTagStand(ArmorStand stand) {
        Component customName = stand.getCustomName();

        if (Objects.isNull(customName)) return false;
        // Characters are counted over the Component's toString text, not the plain displayed
        // string.
        String nameText = customName.toString();

        int lineCount = 0;
        int bracketCount = 0;

        for (char character : nameText.toCharArray()) {
            String s = String.valueOf(character);
            if (s.equals("|")) lineCount++;
            if (s.equals("[") || s.equals("]")) bracketCount++;
        }
        return lineCount == 20 && bracketCount == 2;
    }

    /**
     * Launches a new ragdoll when a tracked, downed, living player is no longer ragdolled.
     */
    public static void downedRagdollCheck(ServerPlayer player) {
        RevivalDataManager.DownedPlayerData downedPlayer = RevivalDataManager.DOWNED.get(player.getUUID());

        if (!RagdollAPI.isRagdolled(player) && downedPlayer != null && player.getData(ModAttachTypes.IS_DOWNED) && !player.isDeadOrDying()) {
            RevivalDataManager.replaceRagdollSession(player, downedPlayer);
        }
    }

    /**
     * True on an empty server as well as with exactly one player.
     */
    public static boolean isLonePlayer(MinecraftServer server) {
        return server.getPlayerCount() <= 1;
    }
}
