// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.capabilities;

import net.neoforged.neoforge.items.IItemHandler;

public final class Capabilities {
    private Capabilities() {}

    public static final class ItemHandler {
        public static final ItemCapability<IItemHandler, Void> ITEM = new ItemCapability<>();

        private ItemHandler() {}
    }
}
