// Stand-in for the Curios API, not the real class.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/** An entity's curio slots, by slot type. */
public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();
}
