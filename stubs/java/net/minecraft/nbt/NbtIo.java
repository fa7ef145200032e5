// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.nbt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Reads and writes tags as bytes (Java serialization here, not the game's format). */
public final class NbtIo {
    private NbtIo() {}

    public static byte[] toBytes(Tag tag) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    public static Tag fromBytes(byte[] data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (Tag) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Unreadable tag", e);
        }
    }

    public static void write(CompoundTag tag, Path file) throws IOException {
        // Missing parent folders are created here; the game's NbtIo.write does not create them.
        Files.createDirectories(file.getParent());
        Files.write(file, toBytes(tag));
    }

    public static CompoundTag read(Path file) throws IOException { return (CompoundTag) fromBytes(Files.readAllBytes(file)); }
}
