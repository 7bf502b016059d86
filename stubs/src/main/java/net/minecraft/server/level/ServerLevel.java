// Stand-in for Minecraft 1.21.1's ServerLevel
package net.minecraft.server.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    public final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, String dimension) { super(server, dimension); }

    /**
     * Adds with no join event or duplicate check, where Minecraft's may refuse the entity.
     */
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(entity -> !entity.isRemoved() && type.isInstance(entity) && area.contains(entity.position()))
                .map(type::cast).filter(filter).toList();
    }
}
