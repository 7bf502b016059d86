// Stand-in for Minecraft 1.21.1's GuiGraphics: keeps the colours filled
package net.minecraft.client.gui;

import java.util.List;

public record GuiGraphics(int guiWidth, int guiHeight, List<Integer> fills) {
    public void fill(int minX, int minY, int maxX, int maxY, int color) { fills.add(color); }
}
