// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonArray;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** A loot modifier that runs only when all its conditions hold. */
public abstract class LootModifier implements IGlobalLootModifier {
    protected final LootItemCondition[] conditions;

    protected LootModifier(LootItemCondition[] conditions) { this.conditions = conditions; }

    /** Reads the "conditions" list; no condition type is known here, so it must be empty. */
    protected static <T extends LootModifier> RecordCodecBuilder.P1<LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> instance) {
        return new RecordCodecBuilder.P1<>(json -> {
            JsonArray list = json.has("conditions") ? json.getAsJsonArray("conditions") : new JsonArray();
            if (!list.isEmpty()) throw new IllegalArgumentException("Unknown loot conditions " + list);
            return new LootItemCondition[0];
        });
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition condition : conditions) if (!condition.test(context)) return generatedLoot;
        return doApply(generatedLoot, context);
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
