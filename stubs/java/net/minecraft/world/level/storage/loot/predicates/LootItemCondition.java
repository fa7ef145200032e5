// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
}
