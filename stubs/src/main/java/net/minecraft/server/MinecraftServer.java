// Stand-in for Minecraft 1.21.1's MinecraftServer
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    public final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    public final ServerLevel end = new ServerLevel(this, Level.END);
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final PlayerList playerList = new PlayerList(this);

    public MinecraftServer() { NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands)); }

    public PlayerList getPlayerList() { return playerList; }

    public int getPlayerCount() { return playerList.getPlayers().size(); }

    /**
     * Ticks just these two levels and posts only ServerTickEvent.Post, after the entities;
     * Minecraft posts Pre first too.
     */
    public void tick() {
        for (ServerLevel level : List.of(overworld, end)) {
            for (Entity entity : new ArrayList<>(level.entities)) {
                if (!entity.isRemoved()) entity.tick();
            }
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
