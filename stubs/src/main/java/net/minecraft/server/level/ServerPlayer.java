// Stand-in for Minecraft 1.21.1's ServerPlayer
package net.minecraft.server.level;

import io.netty.buffer.*;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;

public class ServerPlayer extends Player {
    // Null while logged out
    public Object connection;
    public int permissionLevel;
    public final List<Component> chat = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public void playNotifySound(String sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }

    public void sendSystemMessage(Component message) { chat.add(message); }

    @Override
    public <T> void setData(AttachmentType<T> type, T value) {
        super.setData(type, value);
        LocalPlayer client = Minecraft.getInstance().player;
        // Syncs to the client player at once if its UUID matches; NeoForge sends a packet instead.
        if (type.sync != null && client != null && client.getUUID().equals(getUUID())) {
            ByteBuf buffer = Unpooled.buffer();
            type.sync.encode(buffer, value);
            client.setData(type, type.sync.decode(buffer));
        }
    }
}
