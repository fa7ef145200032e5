// Stand-in for the Curios API, not the real class.
package top.theillusivec4.curios.api.type.inventory;

import net.neoforged.neoforge.items.IItemHandlerModifiable;

/** The slots of one curio type. */
public interface ICurioStacksHandler {
    IItemHandlerModifiable getStacks();
}
