// Stand-in for Minecraft 1.21.1's Window
package com.mojang.blaze3d.platform;

import java.util.*;

public class Window {
    public final Set<Integer> heldKeys = new HashSet<>();

    /**
     * Fixed handle, unlike Minecraft's real GLFW window handle.
     */
    public long getWindow() { return 1L; }
}
