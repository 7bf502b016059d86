// Stand-in for Minecraft 1.21.1's PlayerList
package net.minecraft.server.players;

import java.util.*;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID uuid) { return players.stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null); }

    public void placeNewPlayer(ServerPlayer player) {
        add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void add(ServerPlayer player) {
        players.add(player);
        player.connection = server;
        player.serverLevel().addFreshEntity(player);
    }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.connection = null;
        player.serverLevel().entities.remove(player);
    }

    public ServerPlayer respawn(ServerPlayer dead) {
        // Always respawns in the overworld, while Minecraft uses the player's respawn point
        // dimension when it can.
        ServerPlayer player = new ServerPlayer(server.overworld, dead.getName().getString());
        player.setUUID(dead.getUUID());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        players.remove(dead);
        dead.serverLevel().entities.remove(dead);
        add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }
}
