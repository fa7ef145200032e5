package net.p3pp3rf1y.sophisticatedbackpacks;

/** A menu matched by its package only. */
public class BackpackMenu extends net.minecraft.world.inventory.AbstractContainerMenu {
}
