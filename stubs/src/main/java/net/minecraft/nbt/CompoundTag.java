// Stand-in for Minecraft 1.21.1's CompoundTag
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    /**
     * Holds booleans only, where Minecraft's holds any tag type.
     */
    private final Map<String, Boolean> entries = new HashMap<>();

    public boolean getBoolean(String key) { return entries.getOrDefault(key, false); }

    public void putBoolean(String key, boolean value) { entries.put(key, value); }

    public boolean contains(String key) { return entries.containsKey(key); }

    public void remove(String key) { entries.remove(key); }
}
