// Stand-in for Minecraft 1.21.1's AABB
package net.minecraft.world.phys;

public record AABB(Vec3 min, Vec3 max) {
    public AABB inflate(double amount) { return new AABB(min.add(-amount, -amount, -amount), max.add(amount, amount, amount)); }

    /**
     * Includes max edges; Minecraft's excludes them.
     */
    public boolean contains(Vec3 point) {
        return min.x() <= point.x() && point.x() <= max.x() && min.y() <= point.y() && point.y() <= max.y() && min.z() <= point.z() && point.z() <= max.z();
    }
}
