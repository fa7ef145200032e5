// Stand-in for the Curios API, not the real class.
package top.theillusivec4.curios.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.items.ItemStackHandler;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public final class CuriosApi {
    /** Each player's curio slots: a necklace slot and two ring slots. */
    private static final Map<UUID, ICuriosItemHandler> INVENTORIES = new HashMap<>();

    private CuriosApi() {}

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Only players have curios here, with fixed slots kept by UUID; in Curios, slot types and
        // counts come from its configuration.
        if (!(entity instanceof Player)) return Optional.empty();
        return Optional.of(INVENTORIES.computeIfAbsent(entity.getUUID(), id -> {
            Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
            ItemStackHandler necklace = new ItemStackHandler(1);
            ItemStackHandler rings = new ItemStackHandler(2);
            curios.put("necklace", () -> necklace);
            curios.put("ring", () -> rings);
            return () -> curios;
        }));
    }
}
