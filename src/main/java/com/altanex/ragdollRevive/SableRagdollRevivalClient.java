/*
 * Client-only entry point that exposes NeoForge's generic configuration screen for this mod.
 */
package com.altanex.ragdollRevive;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = SableRagdollRevival.MODID, dist = Dist.CLIENT)
public class SableRagdollRevivalClient {
    public SableRagdollRevivalClient(ModContainer container) {
        // ConfigurationScreen builds its screen from the config specs registered by
        // SableRagdollRevival.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
