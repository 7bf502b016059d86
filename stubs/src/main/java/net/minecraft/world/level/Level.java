// Stand-in for Minecraft 1.21.1's Level
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

public abstract class Level {
    public static final String OVERWORLD = "minecraft:overworld";
    public static final String END = "minecraft:the_end";
    private final MinecraftServer server;
    private final String dimension;

    protected Level(MinecraftServer server, String dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public MinecraftServer getServer() { return server; }

    public String dimension() { return dimension; }

    /**
     * Any dimension but the End gets -64, the Nether included.
     */
    public int getMinBuildHeight() { return dimension.equals(END) ? 0 : -64; }
}
