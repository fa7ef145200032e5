// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.LivingSwapItemsEvent;

public abstract class LivingEntity extends Entity {
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    private float health = 20.0F;
    private boolean dead;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public float getHealth() { return health; }

    /**
     * Only capped from above here, while the game also clamps it at zero from below.
     */
    public void setHealth(float health) { this.health = Math.min(health, getMaxHealth()); }

    /**
     * Fixed here, while the game reads the max-health attribute.
     */
    public float getMaxHealth() { return 20.0F; }

    @Override public boolean isAlive() { return super.isAlive() && !dead; }

    public boolean isSleeping() { return false; }

    public boolean isFallFlying() { return false; }

    public void setYBodyRot(float rot) { yBodyRot = rot; }

    public float getYHeadRot() { return yHeadRot; }

    public void setYHeadRot(float rot) { yHeadRot = rot; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!super.hurt(source, amount) || dead) return false;
        // Takes the full amount here, with no armour, resistance or hurt cooldown as in the game.
        health -= amount;
        if (health <= 0) die(source);
        return true;
    }

    /** Posts the death event; a cancelled death leaves the entity alive. */
    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        health = 0;
    }

    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }

    /**
     * Replaces any existing instance and then returns false, while the game merges the new
     * instance into the old one.
     */
    public boolean addEffect(MobEffectInstance effect) { return effects.put(effect.getEffect(), effect) == null; }

    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    /** Pushed away from (x, z), unless the knockback event is cancelled. */
    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength, x, z));
        if (event.isCanceled()) return;
        double len = Math.max(1.0E-4, Math.hypot(x, z));
        setDeltaMovement(getDeltaMovement().add(-x / len * event.getStrength(), 0, -z / len * event.getStrength()));
    }

    /** Starts using the item in hand, unless the use-start event is cancelled. */
    public boolean startUsingItem(InteractionHand hand) {
        // Uses a fixed 32-tick duration here, while the game takes it from the item.
        return !NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, getItemInHand(hand), 32)).isCanceled();
    }

    /** Swaps main and off hand, unless the swap event is cancelled. */
    public boolean swapHands() {
        if (NeoForge.EVENT_BUS.post(new LivingSwapItemsEvent.Hands(this)).isCanceled()) return false;
        ItemStack main = getMainHandItem();
        setItemInHand(InteractionHand.MAIN_HAND, getOffhandItem());
        setItemInHand(InteractionHand.OFF_HAND, main);
        return true;
    }

    /** Movement and input; nothing here for an entity without a client. */
    protected void aiStep() {}

    @Override
    public void tick() {
        super.tick();
        aiStep();
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
    }
}
