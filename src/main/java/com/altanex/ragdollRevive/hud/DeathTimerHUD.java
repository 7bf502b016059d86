/*
 * Draws a full-screen black overlay over the HUD while the local player is downed. The overlay's
 * opacity comes from the player's DEATH_TIMER attachment, and one shared instance serves as the
 * layer.
 */
package com.altanex.ragdollRevive.hud;

import com.altanex.ragdollRevive.ModAttachTypes;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DeathTimerHUD implements LayeredDraw.Layer {

    public static final DeathTimerHUD INSTANCE = new DeathTimerHUD();

    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        int x = guiGraphics.guiWidth();
        int y = guiGraphics.guiHeight();

        // Player can be null on this screen
        if (player == null) return;
        if (!player.getData(ModAttachTypes.IS_DOWNED)) return;

        // A timer of 50 maps to full opacity. For example, 25 gives 25/50*255 = 127.5, which
        // rounds to 128, about half-opaque. The clamp caps anything above 50 at 255 and raises
        // negatives to 0.
        int alpha = Math.round(player.getData(ModAttachTypes.DEATH_TIMER) / 50f * 255);
        alpha = Mth.clamp(alpha, 0, 255);
        int color = (alpha << 24) | 0x000000;
        guiGraphics.fill(0, 0, x, y, color);
    }
}
