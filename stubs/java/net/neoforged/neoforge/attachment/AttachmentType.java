// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.attachment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** A kind of data attached to an entity; one with a serializer is saved under its registry id. */
public final class AttachmentType<T> {
    private final Supplier<T> factory;
    @Nullable private final IAttachmentSerializer<Tag, T> serializer;

    private AttachmentType(Supplier<T> factory, @Nullable IAttachmentSerializer<Tag, T> serializer) {
        this.factory = factory;
        this.serializer = serializer;
    }

    public static <T> Builder<T> builder(Supplier<T> factory) { return new Builder<>(factory); }

    /**
     * The holder is ignored, because only the Supplier form of the builder exists here; NeoForge
     * also offers a form whose factory receives the holder.
     */
    public T create(IAttachmentHolder holder) { return factory.get(); }

    @SuppressWarnings("unchecked")
    public void write(CompoundTag out, Object value, HolderLookup.Provider registries) {
        ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(this);
        Tag tag = serializer == null || id == null ? null : serializer.write((T) value, registries);
        if (tag != null) out.put(id.toString(), tag);
    }

    /** Reads back every saved attachment whose type is registered. */
    public static Map<AttachmentType<?>, Object> readAll(IAttachmentHolder holder, CompoundTag in, HolderLookup.Provider registries) {
        Map<AttachmentType<?>, Object> read = new HashMap<>();
        for (String key : in.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            // A key that names no registered type is dropped silently here, whereas NeoForge logs
            // an error for it.
            if (type != null && type.serializer != null) read.put(type, type.serializer.read(holder, in.get(key), registries));
        }
        return read;
    }

    public static final class Builder<T> {
        private final Supplier<T> factory;
        @Nullable private IAttachmentSerializer<Tag, T> serializer;

        private Builder(Supplier<T> factory) { this.factory = factory; }

        @SuppressWarnings("unchecked")
        public <S extends Tag> Builder<T> serialize(IAttachmentSerializer<S, T> serializer) {
            this.serializer = (IAttachmentSerializer<Tag, T>) serializer;
            return this;
        }

        public AttachmentType<T> build() { return new AttachmentType<>(factory, serializer); }
    }
}
