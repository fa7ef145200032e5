// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * Unregistered here, unlike the game, which registers each sound event.
     */
    public static final SoundEvent ITEM_BREAK = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("entity.item.break"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_CHAIN = Holder.direct(
            SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("item.armor.equip_chain")));

    private SoundEvents() {}
}
