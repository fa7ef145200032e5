// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.entity.player;

import com.lazrproductions.cuffed.cap.RestrainableCapability;
import com.mojang.authlib.GameProfile;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** A player; Cuffed mixes its restrainable and detainable parts in (see its stand-in PlayerMixin). */
public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private boolean shiftKeyDown;
    @Nullable public AbstractContainerMenu containerMenu;
    /** Cuffed's restrainable capability of this player. */
    public final RestrainableCapability restrainable = new RestrainableCapability();

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.getId());
    }

    public GameProfile getGameProfile() { return profile; }

    @Override public Component getName() { return Component.literal(profile.getName()); }

    public Inventory getInventory() { return inventory; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    /**
     * Always false here, while the game checks for creative mode.
     */
    public boolean hasInfiniteMaterials() { return false; }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.OFFHAND);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.OFFHAND, stack);
    }

    public ItemEntity drop(ItemStack stack, boolean randomly) {
        // Ignores randomly and gives no throw motion; the game also returns null for an empty
        // stack instead of dropping it.
        ItemEntity item = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    public void displayClientMessage(Component message, boolean actionBar) {}

    /**
     * Set to null here, while the game falls back to the player's inventory menu.
     */
    public void closeContainer() { containerMenu = null; }

    /** Right-click on an entity: the interact event first, then the entity's own interaction. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
        return event.isCanceled() ? event.getCancellationResult() : target.interact(this, hand);
    }

    /** Right-click with the item in hand: the right-click event first, then the item's use. */
    public InteractionResult useItem(InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this, hand));
        if (event.isCanceled()) return event.getCancellationResult();
        InteractionResultHolder<ItemStack> result = getItemInHand(hand).getItem().use(level(), this, hand);
        setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /** Mining speed for a block, as the break-speed event leaves it (-1 when cancelled). */
    public float getDigSpeed(BlockState state, @Nullable BlockPos pos) {
        // Starts from a fixed 1.0, while the game first works in the tool, effects, water and
        // whether the player is on the ground.
        PlayerEvent.BreakSpeed event = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, state, 1.0F, pos));
        return event.isCanceled() ? -1 : event.getNewSpeed();
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
