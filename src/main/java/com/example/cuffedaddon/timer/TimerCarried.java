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

        private Ref(Inventory inventory, IItemHandler handler, int slot) {
            this.inventory = inventory;
            this.handler = handler;
            this.slot = slot;
        }

        public ItemStack get() {
            // Reads live, so get returns what is in the slot now, not what was there when the Ref
            // was built.
            return inventory != null ? inventory.getItem(slot) : handler.getStackInSlot(slot);
        }

        /** Replaces the slot's stack. Handlers without a modifiable API get the
         *  current stack extracted and the new one inserted. */
        public void set(ItemStack stack) {
            if (inventory != null) {
                inventory.setItem(slot, stack);
            } else if (handler instanceof IItemHandlerModifiable mod) {
                mod.setStackInSlot(slot, stack);
            } else {
                // Whatever insertItem returns as not inserted is not kept here.
                ItemStack cur = handler.getStackInSlot(slot);
                if (!cur.isEmpty()) handler.extractItem(slot, cur.getCount(), false);
                if (!stack.isEmpty()) handler.insertItem(slot, stack, false);
            }
        }
    }

    /** Everything carried: every player inventory slot, every curios slot, and
     *  the contents of carried containers — up to two levels deep: a container
     *  inside a container is included, another level inside that is not. */
    public static List<Ref> slots(ServerPlayer player) {
        List<Ref> top = new ArrayList<>();
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            top.add(new Ref(inv, null, i));
        }
        // The Curios API is reached only through TimerCuriosCompat, after this loaded check.
        if (ModList.get().isLoaded("curios")) {
            for (IItemHandlerModifiable handler : TimerCuriosCompat.handlers(player)) {
                for (int i = 0; i < handler.getSlots(); i++) {
                    top.add(new Ref(null, handler, i));
                }
            }
        }
        // Top-level slots come first, in inventory-then-curios order. Nested container slots are
        // appended after all of them.
        List<Ref> all = new ArrayList<>(top);
        for (Ref ref : top) {
            addInside(ref.get(), all, 1);
        }
        return all;
    }

    private static void addInside(ItemStack stack, List<Ref> out, int depth) {
        if (stack.isEmpty() || depth > MAX_DEPTH) return;
        // Refs made below act through this handler object, so writes go to the container stack it
        // was obtained from.
        IItemHandler handler = stack.getCapability(Capabilities.ItemHandler.ITEM);
        if (handler == null) return;
        for (int i = 0; i < handler.getSlots(); i++) {
            out.add(new Ref(null, handler, i));
            addInside(handler.getStackInSlot(i), out, depth + 1);
        }
    }
}
