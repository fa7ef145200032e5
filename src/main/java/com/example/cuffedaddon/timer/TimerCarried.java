package com.example.cuffedaddon.timer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * Enumerates every slot a player carries: the whole player inventory, the Curios
 * slots when Curios is loaded, and the contents of carried item handlers
 * (bundles/backpacks) up to two levels deep. Each Ref reads and writes through
 * its owning inventory or handler.
 */
public final class TimerCarried {

    private TimerCarried() {}

    /**
     * Depth 1 is a container in a top-level slot, and depth 2 is a container inside it. Example: a
     * backpack in the hotbar holding a bundle lists both their slots. A container inside that
     * bundle is itself listed, but its contents are not.
     */
    private static final int MAX_DEPTH = 2;

    /** Ref into either the player's own inventory or an item handler —
     *  exactly one of inventory/handler is non-null. */
    public static final class Ref {
        private final Inventory inventory;
        private final IItemHandler handler;
        private final int slot;
        /** For a slot inside a carried container: the slot holding that container, and the container stack
         *  the handler was obtained from. */
        private final Ref owner;
        private final ItemStack container;

        private Ref(Inventory inventory, IItemHandler handler, int slot, Ref owner, ItemStack container) {
            this.inventory = inventory;
            this.handler = handler;
            this.slot = slot;
            this.owner = owner;
            this.container = container;
        }

        public ItemStack get() {
            // Reads live, so get returns what is in the slot now, not what was there when the Ref
            // was built.
            return inventory != null ? inventory.getItem(slot) : handler.getStackInSlot(slot);
        }

        /** Replaces the slot's stack. Handlers without a modifiable API get the
         *  current stack extracted and the new one inserted. A slot inside a carried
         *  container then puts the changed container back in its own slot. */
        public void set(ItemStack stack) {
            if (inventory != null) {
                inventory.setItem(slot, stack);
            } else if (handler instanceof IItemHandlerModifiable mod) {
                mod.setStackInSlot(slot, stack);
            } else {
                // The new stack is copied first, as it may be the very stack that extracting shrinks.
                // Where insertItem does not take it whole, the inserted part is taken back out and the
                // old stack is put back.
                ItemStack put = stack.copy();
                ItemStack cur = handler.getStackInSlot(slot);
                ItemStack old = cur.isEmpty() ? ItemStack.EMPTY : handler.extractItem(slot, cur.getCount(), false);
                if (!put.isEmpty() && !handler.insertItem(slot, put, false).isEmpty()) {
                    handler.extractItem(slot, put.getCount(), false);
                    if (!old.isEmpty()) handler.insertItem(slot, old, false);
                }
            }
            // A handler may hand out a copy of a nested container, so the write reaches the real one
            // only once that container is set back in its owner's slot.
            if (owner != null) owner.set(container);
        }
    }

    /** Everything carried: every player inventory slot, every curios slot, and
     *  the contents of carried containers — up to two levels deep: a container
     *  inside a container is included, another level inside that is not. */
    public static List<Ref> slots(ServerPlayer player) {
        List<Ref> top = new ArrayList<>();
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            top.add(new Ref(inv, null, i, null, ItemStack.EMPTY));
        }
        // The Curios API is reached only through TimerCuriosCompat, after this loaded check.
        if (ModList.get().isLoaded("curios")) {
            for (IItemHandlerModifiable handler : TimerCuriosCompat.handlers(player)) {
                for (int i = 0; i < handler.getSlots(); i++) {
                    top.add(new Ref(null, handler, i, null, ItemStack.EMPTY));
                }
            }
        }
        // Top-level slots come first, in inventory-then-curios order. Nested container slots are
        // appended after all of them.
        List<Ref> all = new ArrayList<>(top);
        for (Ref ref : top) {
            addInside(ref, all, 1);
        }
        return all;
    }

    private static void addInside(Ref owner, List<Ref> out, int depth) {
        ItemStack stack = owner.get();
        if (stack.isEmpty() || depth > MAX_DEPTH) return;
        // Refs made below act through this handler object, so writes go to the container stack it
        // was obtained from, which each write then sets back in the owner's slot.
        IItemHandler handler = stack.getCapability(Capabilities.ItemHandler.ITEM);
        if (handler == null) return;
        for (int i = 0; i < handler.getSlots(); i++) {
            Ref ref = new Ref(null, handler, i, owner, stack);
            out.add(ref);
            addInside(ref, out, depth + 1);
        }
    }
}
