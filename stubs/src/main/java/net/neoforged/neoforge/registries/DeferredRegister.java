// Stand-in for NeoForge 21.1's DeferredRegister
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

/**
 * Backed by a plain map, not a game registry.
 */
public record DeferredRegister<T>(Map<ResourceLocation, T> registry, String namespace, List<Runnable> entries) {
    public static <T> DeferredRegister<T> create(Map<ResourceLocation, T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace, new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> factory) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        entries.add(() -> registry.put(id, factory.get()));
        // Gives null until register(bus) runs, where NeoForge's DeferredHolder throws.
        return () -> (I) registry.get(id);
    }

    // The entries enter the registry once it is registered to the mod bus
    public void register(IEventBus bus) { entries.forEach(Runnable::run); }
}
