// Stand-in for Sable Player Ragdoll's RagdollSession
package dev.leo.sableplayerragdoll.api;

import dev.leo.sableplayerragdoll.entity.RagdollSeatEntity;

import java.util.UUID;

public class RagdollSession {
    private final UUID player;
    public final RagdollSeatEntity seat;
    public boolean dismountLocked;

    RagdollSession(UUID player, RagdollSeatEntity seat) {
        this.player = player;
        this.seat = seat;
    }

    public void setDismountLocked(boolean locked) { dismountLocked = locked; }

    public void release() {
        RagdollAPI.SESSIONS.remove(player, this);
        seat.discard();
    }
}
