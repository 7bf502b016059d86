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

    public static final Map<UUID, DownedPlayerData> DOWNED = new HashMap<>();

    public record DownedPlayerData(
            UUID uuid,
            Optional<RagdollSession> session,
            Optional<ArmorStand> nameTag,
            Optional<DamageSource> originalDeath) {
    }

    public static DownedPlayerData replaceArmorStand(ServerPlayer player, DownedPlayerData DownedPlayer) {
        DOWNED.replace(
                DownedPlayer.uuid, DownedPlayer,
                new DownedPlayerData(
                        DownedPlayer.uuid,
                        DownedPlayer.session,
                        Optional.of(new ArmorStand(player.level(), player.getX(), player.getY(), player.getZ())),
                        DownedPlayer.originalDeath));

        return DOWNED.get(player.getUUID());

    }

    public static void replaceRagdollSession(ServerPlayer player, DownedPlayerData DownedPlayer) {
        RagdollLaunchOptions IMPACT_LAUNCH_OPTIONS = RagdollLaunchOptions.builder()
                .wailing(RagdollWailingOptions.builder()
                        .stiffness(90.0)
                        .durationTicks(40)
                        .intervalTicks(10)
                        .build())
                .build();

        RagdollPoseSnapshot PoseSnapshot = new RagdollPoseSnapshot(RagdollLimbOptions.defaults(), 0.0f);

        DOWNED.replace(
                DownedPlayer.uuid, DownedPlayer,
                new DownedPlayerData(
                        DownedPlayer.uuid,
                        Optional.ofNullable(
                                RagdollAPI.launch(
                                        player,
                                        player.getDeltaMovement().scale(15),
                                        IMPACT_LAUNCH_OPTIONS,
                                        PoseSnapshot)),
                        DownedPlayer.nameTag,
                        DownedPlayer.originalDeath));

        DownedPlayerData newData = DOWNED.get(player.getUUID());

        newData.session.ifPresent(ragdollSession ->
                ragdollSession.setDismountLocked(true));
    }

    public static void releasePlayerData(ServerPlayer player) {
        DownedPlayerData DownedPlayer = DOWNED.get(player.getUUID());

        if (DownedPlayer == null) return;

        player.getPersistentData().remove("DiePayload");
        Optional<ArmorStand> nameTag = DownedPlayer.nameTag;

        nameTag.ifPresent(Entity::discard);
        DOWNED.replace(DownedPlayer.uuid, DownedPlayer, new DownedPlayerData(DownedPlayer.uuid, Optional.empty(), Optional.empty(), Optional.empty()));
    }
}
