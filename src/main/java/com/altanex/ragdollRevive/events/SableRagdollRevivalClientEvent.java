/*
 * Client-side handlers for a downed player. While the local player is downed, holding space counts
 * ticks up to 50 into the DEATH_TIMER attachment. That count narrows the field of view, and once
 * it reaches 50 it sends a DiePayload to the server. A HUD layer is registered above the hotbar.
 * On login and on config reload, the local blindness and singleplayer settings are sent to the
 * server as a ConfigPayload.
 */
package com.altanex.ragdollRevive.events;

import com.mojang.blaze3d.platform.InputConstants;
import com.altanex.ragdollRevive.ModAttachTypes;
import com.altanex.ragdollRevive.RevivalConfig;
import com.altanex.ragdollRevive.hud.DeathTimerHUD;
import com.altanex.ragdollRevive.network.ConfigPayload;
import com.altanex.ragdollRevive.network.DiePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "sable_ragdoll_revival", value = Dist.CLIENT)
public class SableRagdollRevivalClientEvent {

    /**
     * Shared across ticks and reset to 0 whenever the player is not downed or lets go of space, so
     * the hold must be unbroken to reach 50.
     */
    private static int holdingTicks = 0;

    @SubscribeEvent
    static void fov(ComputeFovModifierEvent event) {

        float currentFov = event.getFovModifier();

        // The integer timer is widened to float, so the division by 50 below is float division.
        float deathTimer = event.getPlayer().getData(ModAttachTypes.DEATH_TIMER);

        // Zoom out to 50%
        float zoomFactor = Mth.clamp(1.0f - (deathTimer / 50) * 0.5f, 0.5f, 1.0f);

        // Worked values for the factor: a timer of 0 gives 1.0 (no zoom), 25 gives 0.75 and 50
        // gives 0.5; the clamp keeps the factor between 0.5 and 1.0.
        event.setNewFovModifier(currentFov * zoomFactor);
    }

    // if holding in space
    @SubscribeEvent
    static void holdToDie(ClientTickEvent.Post event) {

        Minecraft minecraft = Minecraft.getInstance();

        LocalPlayer player = minecraft.player;

        if (player == null) return;

        Boolean isDowned = player.getData(ModAttachTypes.IS_DOWNED.get());

        // A player who is not downed has both the counter and the attachment cleared, so the FOV
        // modifier goes back to a factor of 1.0.
        if (isDowned == false) {

            holdingTicks = 0;

            player.setData(ModAttachTypes.DEATH_TIMER, holdingTicks);

            return;

        }

        boolean isHoldingSpace = InputConstants.isKeyDown(minecraft.getWindow().getWindow(), GLFW.GLFW_KEY_SPACE);

        // Each tick with space held adds one, capped at 50, which takes about 2.5 seconds at 20
        // ticks per second.
        if (isHoldingSpace) holdingTicks = Mth.clamp(holdingTicks + 1, 0, 50);

        else {

            holdingTicks =0;

        }

        player.setData(ModAttachTypes.DEATH_TIMER, holdingTicks);

        // The counter stays at 50 while space is held, so a DiePayload is sent again on every
        // following tick.
        if (holdingTicks >= 50) {

            PacketDistributor.sendToServer(new DiePayload());

        }

    }

    @SubscribeEvent
    public static void registerGuiOverlays(RegisterGuiLayersEvent event) {

        // The layer is drawn above the vanilla hotbar under the death_timer id.
        event.registerAbove(
                VanillaGuiLayers.HOTBAR,
                ResourceLocation.fromNamespaceAndPath("sable_ragdoll_revival", "death_timer"),
                DeathTimerHUD.INSTANCE
        );

    }

    @SubscribeEvent
    public static void playerJoinEventClient(ClientPlayerNetworkEvent.LoggingIn event) {

        sendConfigPacket();

    }


    @SubscribeEvent
    public static void reloadingConfig(ModConfigEvent.Reloading event) {

        sendConfigPacket();

    }

    private static void sendConfigPacket() {

        // Without a connection, for example on a reload outside a world, there is no server to
        // send to.
        if (Minecraft.getInstance().getConnection() == null) return;

        boolean downedBlindness = RevivalConfig.CONFIG.downedBlindness.get();

        boolean singleplayerEnabled = RevivalConfig.CONFIG.singleplayerEnabled.get();

        PacketDistributor.sendToServer(new ConfigPayload(downedBlindness, singleplayerEnabled));

    }

}
