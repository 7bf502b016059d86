// Stand-in for Minecraft 1.21.1's InputConstants
package com.mojang.blaze3d.platform;

import net.minecraft.client.Minecraft;

public class InputConstants {
    /**
     * Ignores the window handle; Minecraft asks GLFW.
     */
    public static boolean isKeyDown(long window, int key) {
        return Minecraft.getInstance().getWindow().heldKeys.contains(key);
    }
}
