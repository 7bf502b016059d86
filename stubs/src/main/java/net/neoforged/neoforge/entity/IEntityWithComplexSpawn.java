// Stand-in for NeoForge 21.1's IEntityWithComplexSpawn
package net.neoforged.neoforge.entity;

/**
 * Empty here, while NeoForge's interface declares spawn data methods
 */
public interface IEntityWithComplexSpawn {
}
