// Stand-in for NeoForge 21.1's RegisterGuiLayersEvent
package net.neoforged.neoforge.client.event;

import java.util.Map;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final Map<ResourceLocation, LayeredDraw.Layer> layers;

    public RegisterGuiLayersEvent(Map<ResourceLocation, LayeredDraw.Layer> layers) { this.layers = layers; }

    // No vanilla layers are drawn here
    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) { layers.put(id, layer); }
}
