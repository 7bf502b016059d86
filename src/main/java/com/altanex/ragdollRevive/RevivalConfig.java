/*
 * Declares two client-side options, blindness while downed (default on) and singleplayer revival
 * (default off), built into one static ModConfigSpec.
 */
package com.altanex.ragdollRevive;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class RevivalConfig {
    public static final RevivalConfig CONFIG;
    public static final ModConfigSpec CONFIG_SPEC;
    static {
        // configure runs the constructor with the builder and returns both the populated instance
        // and the finished spec, so CONFIG and CONFIG_SPEC always describe the same values.
        Pair<RevivalConfig, ModConfigSpec> pair = new ModConfigSpec.Builder().configure(RevivalConfig::new);

        CONFIG = pair.getLeft();
        CONFIG_SPEC = pair.getRight();
    }

    public final ModConfigSpec.ConfigValue<Boolean> downedBlindness;
    public final ModConfigSpec.ConfigValue<Boolean> singleplayerEnabled;

    public RevivalConfig(ModConfigSpec.Builder builder) {

        downedBlindness = builder.translation("sable_ragdoll_revival.configuration.downed_blindness")
                .define("downed_blindness", true);

        singleplayerEnabled = builder.translation("sable_ragdoll_revival.configuration.singleplayer_enabled")
                .define("singleplayer_enabled", false);
    }
}
