// Stand-in for NeoForge 21.1's EntityTeleportEvent
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.*;

public class EntityTeleportEvent extends Event implements ICancellableEvent {
    private final Entity entity;

    /**
     * Keeps no target coordinates, unlike NeoForge's.
     */
    public EntityTeleportEvent(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }
}
