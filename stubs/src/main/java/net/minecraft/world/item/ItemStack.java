// Stand-in for Minecraft 1.21.1's ItemStack
package net.minecraft.world.item;

import java.util.Set;

public record ItemStack(String item) {
    public boolean is(String item) { return this.item.equals(item); }

    public boolean is(Set<String> tag) { return tag.contains(item); }
}
