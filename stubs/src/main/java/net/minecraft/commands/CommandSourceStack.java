// Stand-in for Minecraft 1.21.1's CommandSourceStack
package net.minecraft.commands;

import net.minecraft.server.level.*;

/**
 * Always wraps a player, unlike Minecraft, where a console source has none.
 */
public record CommandSourceStack(ServerPlayer player) {
    public boolean hasPermission(int level) { return player.permissionLevel >= level; }

    public ServerLevel getLevel() { return player.serverLevel(); }

    public ServerPlayer getPlayer() { return player; }
}
