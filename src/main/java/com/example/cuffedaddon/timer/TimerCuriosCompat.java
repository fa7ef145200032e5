package com.example.cuffedaddon.timer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * Curios enumeration lives in its own class so the Curios API is only touched
 * after TimerCarried has checked that Curios is loaded.
 */
final class TimerCuriosCompat {

    private TimerCuriosCompat() {}

    /**
     * Returns one modifiable handler per curio slot type. The list is empty when the player has no
     * Curios inventory.
     */
    static List<IItemHandlerModifiable> handlers(ServerPlayer player) {
        List<IItemHandlerModifiable> out = new ArrayList<>();
        // An absent Curios inventory becomes null here, so an empty list is returned instead of
        // failing.
        ICuriosItemHandler curios = CuriosApi.getCuriosInventory(player).orElse(null);
        if (curios == null) return out;
        for (ICurioStacksHandler stacks : curios.getCurios().values()) {
            out.add(stacks.getStacks());
        }
        return out;
    }
}
