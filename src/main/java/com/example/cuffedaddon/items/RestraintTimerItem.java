/*
 * Stores a countdown duration and an optional bond in the stack's custom NBT and exposes static
 * helpers to read, write and format them. The item's glint, name and sneak-use behaviour all
 * depend on that data. A bond is a compound holding a UUID Id and a Name string. On sneak-use the
 * server first asks RestraintTimerManager to deactivate the player's own timer. The client opens
 * the duration screen only for unbonded stacks.
 */
package com.example.cuffedaddon.items;

import com.example.cuffedaddon.client.RestraintTimerClient;
import com.example.cuffedaddon.timer.RestraintTimerManager;
import com.example.cuffedaddon.util.ItemNbt;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

// Holds a duration of up to 23:59:59; sneak-use on your own timer deactivates it.
public class RestraintTimerItem extends Item {

	/**
	 * 86399 = 23*3600 + 59*60 + 59, the largest value format renders, as 23:59:59.
	 */
	public static final int MAX_SECONDS = 86399;
	public static final int USES = 10;

	private static final String TIMER = "Timer";
	private static final String BOND = "Bond";

	public RestraintTimerItem(Item.Properties properties) {
		super(properties);
	}

	// === Timer data (NBT) ===

	public static int getSeconds(ItemStack stack) {
		CompoundTag tag = ItemNbt.read(stack);
		// Stored values are clamped on read, so a stored -5 reads as 0 and 90000 reads as 86399. A
		// missing tag or key also gives 0.
		return tag == null ? 0 : Math.max(0, Math.min(MAX_SECONDS, tag.getInt(TIMER)));
	}

	public static void setSeconds(ItemStack stack, int seconds) {
		// Zero or negative input removes the key instead of storing it, so an unset timer and a
		// zero timer look the same.
		if (seconds <= 0) {
			ItemNbt.remove(stack, TIMER);
		} else {
			int clamped = Math.min(seconds, MAX_SECONDS);
			ItemNbt.edit(stack, tag -> tag.putInt(TIMER, clamped));
		}
	}

	public static boolean isBonded(ItemStack stack) {
		return getBondId(stack) != null;
	}

	@Nullable
	public static UUID getBondId(ItemStack stack) {
		CompoundTag tag = ItemNbt.read(stack);
		if (tag == null || !tag.contains(BOND, Tag.TAG_COMPOUND)) {
			return null;
		}
		CompoundTag bond = tag.getCompound(BOND);
		// A Bond compound without an Id UUID counts as unbonded, even when a Name is present.
		return bond.hasUUID("Id") ? bond.getUUID("Id") : null;
	}

	public static String getBondName(ItemStack stack) {
		CompoundTag tag = ItemNbt.read(stack);
		// With no Bond compound, getCompound yields an empty compound, so the result is an empty
		// string rather than null.
		return tag == null ? "" : tag.getCompound(BOND).getString("Name");
	}

	public static void bond(ItemStack stack, UUID timerId, String captiveName) {
		CompoundTag bond = new CompoundTag();
		bond.putUUID("Id", timerId);
		bond.putString("Name", captiveName);
		// Writing a bond replaces any earlier Bond compound as a whole.
		ItemNbt.edit(stack, tag -> tag.put(BOND, bond));
	}

	public static void reset(ItemStack stack) {
		ItemNbt.remove(stack, BOND);
	}

	public static String format(int totalSeconds) {
		int h = totalSeconds / 3600;
		int m = (totalSeconds % 3600) / 60;
		int s = totalSeconds % 60;
		// The hours field appears only when nonzero: 3725 gives "1:02:05", while 125 gives "2:05".
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
	}

	// === Item behavior ===

	@Override
	public int getEnchantmentValue() {
		return 10;
	}

	// glint whenever a duration is set
	@Override
	public boolean isFoil(@Nonnull ItemStack stack) {
		return getSeconds(stack) > 0;
	}

	@Override
	public @Nonnull Component getName(@Nonnull ItemStack stack) {
		MutableComponent name = Component.translatable(this.getDescriptionId(stack));
		int seconds = getSeconds(stack);
		if (seconds > 0) {
			// append returns the same component, so the italic style covers the whole name, not
			// only the suffix.
			name.append(" (" + format(seconds) + ")").withStyle(ChatFormatting.ITALIC);
		}
		return name;
	}

	@Override
	public void appendHoverText(@Nonnull ItemStack stack, @Nonnull Item.TooltipContext context,
								@Nonnull List<Component> tooltip, @Nonnull TooltipFlag flag) {
		tooltip.add(Component.translatable("info.cuffedaddon.timer.tooltip").withStyle(ChatFormatting.GRAY));
	}

	// Sneak + right click: deactivate your own timer (server) or open the duration screen (client)
	@Override
	public @Nonnull InteractionResultHolder<ItemStack> use(@Nonnull Level level, @Nonnull Player player,
														   @Nonnull InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// Plain use passes, leaving the stack free for other interactions.
		if (!player.isShiftKeyDown()) {
			return InteractionResultHolder.pass(stack);
		}
		// When deactivation fails on the server, control falls through to the final consume,
		// because the client-only branch below cannot run there.
		if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer
				&& RestraintTimerManager.deactivateSelf(serverPlayer, stack)) {
			return InteractionResultHolder.consume(stack);
		}
		// the duration screen is only for unbonded timers
		if (level.isClientSide() && !isBonded(stack)) {
			RestraintTimerClient.openScreen(hand, getSeconds(stack));
		}
		// Once sneaking, use is consumed on both sides even if nothing changed.
		return InteractionResultHolder.consume(stack);
	}
}
