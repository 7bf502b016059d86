/*
 * Mod entry point: registers attachment types on the mod event bus and the RevivalConfig spec.
 */
package com.altanex.ragdollRevive;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(SableRagdollRevival.MODID)
public class SableRagdollRevival {
    public SableRagdollRevival(IEventBus modEventBus, ModContainer container) {
        ModAttachTypes.register(modEventBus);

        // The spec is registered as CLIENT type, so its values are stored in a client config file.
        container.registerConfig(ModConfig.Type.CLIENT, RevivalConfig.CONFIG_SPEC);
    }

    public static final String MODID = "sable_ragdoll_revival";

}
