// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.attachment;

public interface IAttachmentHolder {
    /** The attached value, created by the type's default on first use. */
    <T> T getData(AttachmentType<T> type);

    boolean hasData(AttachmentType<?> type);
}
