// Stand-in for NeoForge 21.1's ModConfigSpec
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;

public class ModConfigSpec {
    public final List<ConfigValue<Boolean>> values = new ArrayList<>();
    public ModContainer container;

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private String translation;

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) { return Pair.of(consumer.apply(this), spec); }

        public Builder translation(String key) {
            translation = key;
            return this;
        }

        public ConfigValue<Boolean> define(String path, boolean defaultValue) {
            // The last translation key carries on to every later define here, while NeoForge's
            // builder clears it after each one.
            ConfigValue<Boolean> value = new ConfigValue<>(spec, translation, defaultValue);
            spec.values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final ModConfigSpec spec;
        public final String translationKey;
        private T value;

        ConfigValue(ModConfigSpec spec, String translationKey, T value) {
            this.spec = spec;
            this.translationKey = translationKey;
            this.value = value;
        }

        public T get() { return value; }

        public void set(T value) { this.value = value; }

        /**
         * Writes no config file here.
         */
        public void save() { spec.container.getEventBus().post(new ModConfigEvent.Reloading()); }
    }
}
