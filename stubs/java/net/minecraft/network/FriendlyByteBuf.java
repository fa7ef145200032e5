// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

/** The game's byte buffer over a netty one. */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeVarInt(int v) {
        while ((v & -128) != 0) {
            source.writeByte(v & 127 | 128);
            v >>>= 7;
        }
        source.writeByte(v);
    }

    public int readVarInt() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = source.readByte();
            v |= (b & 127) << shift;
            if ((b & 128) == 0) return v;
            if (shift > 28) throw new IllegalStateException("VarInt too big");
        }
    }

    public void writeBoolean(boolean v) { source.writeBoolean(v); }

    public boolean readBoolean() { return source.readBoolean(); }

    public void writeInt(int v) { source.writeInt(v); }

    public int readInt() { return source.readInt(); }

    public void writeFloat(float v) { source.writeFloat(v); }

    public float readFloat() { return source.readFloat(); }

    public void writeUUID(UUID id) {
        source.writeLong(id.getMostSignificantBits());
        source.writeLong(id.getLeastSignificantBits());
    }

    public UUID readUUID() { return new UUID(source.readLong(), source.readLong()); }

    /**
     * No length limit is checked here; the game's writeUtf and readUtf reject strings longer than
     * 32767 characters.
     */
    public void writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
    }

    public String readUtf() {
        byte[] bytes = new byte[readVarInt()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void writeEnum(Enum<?> v) { writeVarInt(v.ordinal()); }

    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }

    /**
     * Writes a VarInt byte count and then Java-serialized bytes, not the game's binary NBT, so
     * only this stub's readNbt can read the result.
     */
    public void writeNbt(CompoundTag tag) {
        byte[] bytes = NbtIo.toBytes(tag);
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
    }

    public CompoundTag readNbt() {
        byte[] bytes = new byte[readVarInt()];
        source.readBytes(bytes);
        return (CompoundTag) NbtIo.fromBytes(bytes);
    }

    public int readableBytes() { return source.readableBytes(); }
}
