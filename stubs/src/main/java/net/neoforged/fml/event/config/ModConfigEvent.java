// Stand-in for FML's ModConfigEvent
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModConfigEvent extends Event implements IModBusEvent {
    /**
     * Carries no config, unlike FML's.
     */
    public static class Reloading extends ModConfigEvent {
    }
}
