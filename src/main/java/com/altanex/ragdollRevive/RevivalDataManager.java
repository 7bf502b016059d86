/*
 * Holds per-player downed records in a static map and swaps in new immutable records when a
 * name-tag stand or ragdoll session is created or released. Each update builds a fresh
 * DownedPlayerData copying the unchanged fields and replaces the old record in DOWNED.
 */
package com.altanex.ragdollRevive;

import dev.leo.sableplayerragdoll.api.RagdollAPI;
import dev.leo.sableplayerragdoll.api.RagdollLaunchOptions;
import dev.leo.sableplayerragdoll.api.RagdollLimbOptions;
import dev.leo.sableplayerragdoll.api.RagdollPoseSnapshot;
import dev.leo.sableplayerragdoll.api.RagdollSession;
import dev.leo.sableplayerragdoll.api.RagdollWailingOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;

public final class RevivalDataManager {

    /**
     * Plain HashMap keyed by player UUID, with no synchronization.
     */
    public static final Map<UUID, DownedPlayerData> DOWNED = new HashMap<>();

    /**
     * Immutable record; every change is a new instance stored over the old one in DOWNED.
     */
    public record DownedPlayerData(
            UUID uuid,
            Optional<RagdollSession> session,
            Optional<ArmorStand> nameTag,
            Optional<DamageSource> originalDeath) {
    }

    /**
     * replace(key, old, new) swaps only when the stored value still equals downedPlayer; the
     * returned record is whatever DOWNED now holds. The new stand sits at the player's position
     * but is not spawned here.
     */
    public static DownedPlayerData replaceArmorStand(ServerPlayer player, DownedPlayerData downedPlayer) {
        DOWNED.replace(
                downedPlayer.uuid, downedPlayer,
                new DownedPlayerData(
                        downedPlayer.uuid,
                        downedPlayer.session,
                        Optional.of(new ArmorStand(player.level(), player.getX(), player.getY(), player.getZ())),
                        downedPlayer.originalDeath));

        return DOWNED.get(player.getUUID());

    }

    public static void replaceRagdollSession(ServerPlayer player, DownedPlayerData downedPlayer) {
        // Wailing uses stiffness 90 for 40 ticks at a 10-tick interval.
        RagdollLaunchOptions impactLaunchOptions = RagdollLaunchOptions.builder()
                .wailing(RagdollWailingOptions.builder()
                        .stiffness(90.0)
                        .durationTicks(40)
                        .intervalTicks(10)
                        .build())
                .build();

        RagdollPoseSnapshot poseSnapshot = new RagdollPoseSnapshot(RagdollLimbOptions.defaults(), 0.0f);

        DOWNED.replace(
                downedPlayer.uuid, downedPlayer,
                new DownedPlayerData(
                        downedPlayer.uuid,
                        Optional.ofNullable(
                                RagdollAPI.launch(
                                        player,
                                        player.getDeltaMovement().scale(15),
                                        impactLaunchOptions,
                                        poseSnapshot)),
                        downedPlayer.nameTag,
                        downedPlayer.originalDeath));

        DownedPlayerData newData = DOWNED.get(player.getUUID());

        // The dismount lock is applied only when the launch produced a session.
        newData.session.ifPresent(ragdollSession ->
                ragdollSession.setDismountLocked(true));
    }

    /**
     * Clears the "DiePayload" persistent tag and discards the stand, but keeps the DOWNED entry
     * with all optionals empty rather than removing it.
     */
    public static void releasePlayerData(ServerPlayer player) {
        DownedPlayerData downedPlayer = DOWNED.get(player.getUUID());

        if (downedPlayer == null) return;

        player.getPersistentData().remove("DiePayload");
        Optional<ArmorStand> nameTag = downedPlayer.nameTag;

        nameTag.ifPresent(Entity::discard);
        DOWNED.replace(downedPlayer.uuid, downedPlayer, new DownedPlayerData(downedPlayer.uuid, Optional.empty(), Optional.empty(), Optional.empty()));
    }
}
