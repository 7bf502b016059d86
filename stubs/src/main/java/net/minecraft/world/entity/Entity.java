// Stand-in for Minecraft 1.21.1's Entity
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;

public class Entity {
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0, 0, 0);
    private Component customName;
    private boolean removed;
    private boolean invulnerable;
    public boolean noPhysics;
    public boolean invisible;
    public boolean customNameVisible;

    /**
     * The type argument is ignored here, while Minecraft keeps it as the entity's type.
     */
    public Entity(EntityType<?> type, Level level) { this.level = level; }

    public Level level() { return level; }

    public MinecraftServer getServer() { return level.getServer(); }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public double getX() { return position.x(); }

    public double getY() { return position.y(); }

    public double getZ() { return position.z(); }

    public Vec3 position() { return position; }

    // Nothing moves by itself here
    public Vec3 getDeltaMovement() { return new Vec3(0, 0, 0); }

    public void teleportTo(double x, double y, double z) { position = new Vec3(x, y, z); }

    // As a teleport command or an ender pearl asks for it
    public void teleportByRequest(double x, double y, double z) {
        if (!NeoForge.EVENT_BUS.post(new EntityTeleportEvent(this)).isCanceled()) teleportTo(x, y, z);
    }

    public void tick() {
        if (getY() < level.getMinBuildHeight() - 64) onBelowWorld();
    }

    protected void onBelowWorld() { discard(); }

    /**
     * Only sets the flag and leaves the entity in its level's list, while Minecraft also takes a
     * discarded entity out of the level.
     */
    public void discard() { removed = true; }

    public boolean isRemoved() { return removed; }

    public boolean isInvulnerable() { return invulnerable; }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    public Component getCustomName() { return customName; }

    public void setCustomName(Component name) { customName = name; }

    public CompoundTag getPersistentData() { return persistentData; }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, key -> type.defaultValue.get()); }

    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    public <T> void setData(AttachmentType<T> type, T value) { attachments.put(type, value); }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) { setData(type.get(), value); }
}
