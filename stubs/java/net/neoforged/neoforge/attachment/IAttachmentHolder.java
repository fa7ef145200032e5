// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.attachment;

import java.util.Optional;

public interface IAttachmentHolder {
    /** The attached value, created by the type's default on first use. */
    <T> T getData(AttachmentType<T> type);

    /** The attached value, if there is one. */
    <T> Optional<T> getExistingData(AttachmentType<T> type);
}
