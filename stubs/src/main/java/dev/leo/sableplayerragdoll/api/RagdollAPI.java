// Stand-in for Sable Player Ragdoll's RagdollAPI
package dev.leo.sableplayerragdoll.api;

import dev.leo.sableplayerragdoll.entity.RagdollSeatEntity;

import java.util.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class RagdollAPI {
    static final Map<UUID, RagdollSession> SESSIONS = new HashMap<>();

    public static RagdollSession launch(ServerPlayer player, Vec3 velocity, RagdollLaunchOptions options, RagdollPoseSnapshot pose) {
        RagdollSeatEntity seat = new RagdollSeatEntity(null, player.level());
        seat.teleportTo(player.getX(), player.getY(), player.getZ());
        player.serverLevel().addFreshEntity(seat);
        RagdollSession session = new RagdollSession(player.getUUID(), seat);
        SESSIONS.put(player.getUUID(), session);
        return session;
    }

    public static boolean isRagdolled(ServerPlayer player) { return SESSIONS.containsKey(player.getUUID()); }

    public static RagdollSession activeSession(ServerPlayer player) { return SESSIONS.get(player.getUUID()); }
}
