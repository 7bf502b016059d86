// Stand-in for Sable Player Ragdoll's RagdollSeatEntity
package dev.leo.sableplayerragdoll.entity;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class RagdollSeatEntity extends Entity {
    public RagdollSeatEntity(EntityType<?> type, Level level) { super(type, level); }
}
