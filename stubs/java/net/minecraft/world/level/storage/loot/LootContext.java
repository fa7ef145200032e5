// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.level.storage.loot;

import java.util.Map;

import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** What a loot roll knows about: a block state for block drops, an entity for mob drops, and so on. */
public class LootContext {
    private final Map<LootContextParam<?>, Object> params;

    public LootContext(Map<LootContextParam<?>, Object> params) { this.params = params; }

    public boolean hasParam(LootContextParam<?> param) { return params.containsKey(param); }
}
