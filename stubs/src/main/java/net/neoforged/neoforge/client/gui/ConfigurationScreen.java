// Stand-in for NeoForge 21.1's ConfigurationScreen
package net.neoforged.neoforge.client.gui;

import java.util.*;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    public final List<ModConfigSpec.ConfigValue<Boolean>> options = new ArrayList<>();

    /**
     * Drops the parent, unlike NeoForge's, which returns there.
     */
    public ConfigurationScreen(ModContainer container, Screen parent) {
        container.configs.values().forEach(spec -> options.addAll(spec.values));
    }
}
