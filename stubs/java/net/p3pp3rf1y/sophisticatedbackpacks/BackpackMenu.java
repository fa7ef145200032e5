// Stand-in for the Sophisticated Backpacks mod, not the real class.
package net.p3pp3rf1y.sophisticatedbackpacks;

/** A backpack's menu; the mod matches it by its package only. */
public class BackpackMenu extends net.minecraft.world.inventory.AbstractContainerMenu {
}
