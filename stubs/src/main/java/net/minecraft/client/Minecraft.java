// Stand-in for Minecraft 1.21.1's client, joined to its integrated server
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.*;

import net.minecraft.client.gui.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Map<ResourceLocation, LayeredDraw.Layer> guiLayers = new LinkedHashMap<>();
    private final Window window = new Window();
    private MinecraftServer server;
    public LocalPlayer player;
    public float fov;

    public static Minecraft getInstance() { return INSTANCE; }

    public Window getWindow() { return window; }

    // The integrated server, once joined
    public MinecraftServer getConnection() { return server; }

    public void join(MinecraftServer server, ServerPlayer serverPlayer) {
        this.server = server;
        player = new LocalPlayer(serverPlayer.getName().getString());
        player.setUUID(serverPlayer.getUUID());
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    /**
     * Posts only ClientTickEvent.Post; Minecraft also posts ClientTickEvent.Pre each tick.
     */
    public void tick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }

    public GuiGraphics render() {
        fov = NeoForge.EVENT_BUS.post(new ComputeFovModifierEvent(player, 1.0f)).getNewFovModifier();
        GuiGraphics graphics = new GuiGraphics(854, 480, new ArrayList<>());
        guiLayers.values().forEach(layer -> layer.render(graphics, new DeltaTracker() {}));
        return graphics;
    }
}
