// Stand-in for Minecraft 1.21.1's DamageSource
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.world.entity.Entity;

/**
 * Types are plain strings here; Minecraft uses resource keys and tag keys.
 */
public record DamageSource(String type, Entity entity) {
    public boolean is(String type) { return this.type.equals(type); }

    public boolean is(Set<String> tag) { return tag.contains(type); }

    public Entity getEntity() { return entity; }
}
