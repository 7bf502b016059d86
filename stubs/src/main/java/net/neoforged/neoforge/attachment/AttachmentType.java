// Stand-in for NeoForge 21.1's AttachmentType
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.function.Supplier;

import net.minecraft.network.codec.StreamCodec;

public class AttachmentType<T> {
    public final Supplier<T> defaultValue;
    public StreamCodec<? super ByteBuf, T> sync;

    private AttachmentType(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }

    public static <T> AttachmentType<T> builder(Supplier<T> defaultValue) { return new AttachmentType<>(defaultValue); }

    // Nothing is saved to disk here
    public AttachmentType<T> serialize(Codec<T> codec) { return this; }

    public AttachmentType<T> sync(StreamCodec<? super ByteBuf, T> codec) {
        sync = codec;
        return this;
    }

    public AttachmentType<T> build() { return this; }
}
