// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

/** A data-driven enchantment, as read from its definition file. */
public record Enchantment(Component description, int maxLevel) {
}
