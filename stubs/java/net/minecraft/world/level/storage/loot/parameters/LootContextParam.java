// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {
}
