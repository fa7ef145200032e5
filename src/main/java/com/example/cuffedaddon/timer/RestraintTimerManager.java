/*
 * Runs countdown timers that keep a captive player restrained and release them when the time runs
 * out, with all state held in RestraintTimerData for the server. start records the pieces a
 * captive already wears, while armSelf records a baseline and lets absorb adopt pieces the player
 * puts on later. Both then bond the timer item to a record id. onCaptiveTick counts ticks down and
 * ends each record through finish (release gear to the holder) or cancel (release nothing). Both
 * paths call locate to find the bonded item and useUp to wear it and drop the record. onSecond,
 * onLogin and onLogout keep the record's last holder and the HUD in step, and settleStale cleans
 * up bonded items whose record is no longer active.
 */
package com.example.cuffedaddon.timer;

import com.example.cuffedaddon.collar.ShockCollarUtil;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.enchantment.ConjuredRestraints;
import com.example.cuffedaddon.enchantment.RestraintEnchantmentUtil;
import com.example.cuffedaddon.init.ModEnchantments;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.items.RestraintTimerItem;
import com.example.cuffedaddon.necklace.INecklaced;
import com.example.cuffedaddon.necklace.NecklaceUtil;
import com.example.cuffedaddon.network.RestraintTimerSyncPacket;
import com.example.cuffedaddon.pose.LiePoseUtil;
import com.example.cuffedaddon.pose.WallPoseUtil;
import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.blocks.PilloryBlock;
import com.lazrproductions.cuffed.cap.RestrainableCapability;
import com.lazrproductions.cuffed.entity.base.IDetainableEntity;
import com.lazrproductions.cuffed.init.ModSounds;
import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

/**
 * Static-only utility; every method fetches RestraintTimerData from the server on each call rather
 * than caching it.
 */
public final class RestraintTimerManager {

    private RestraintTimerManager() {}

    /**
     * The three capability slots, in the order absorb, release and shouldCancel visit them. The
     * helpers wanted, baseOf, remember and forget map Arm and Leg by name and treat any other type
     * as Head.
     */
    private static final RestraintType[] SLOTS = { RestraintType.Arm, RestraintType.Leg, RestraintType.Head };

    // ---- start
    public static boolean start(@Nullable ServerPlayer actor, ServerPlayer captive, ItemStack timer,
            @Nullable String dispenserDim, @Nullable BlockPos dispenserPos) {
        // Without a server the method returns false and shows no message.
        MinecraftServer server = captive.getServer();
        if (server == null) return false;
        RestraintTimerData data = RestraintTimerData.get(server);

        // Settling first makes an item bonded to a finished or cancelled record usable again
        // before the isBonded check below. The setter cannot swap the stack, so when the wear
        // breaks the item it is emptied in place by zeroing its count.
        settleStale(data, timer, s -> { if (s.isEmpty()) timer.setCount(0); }, actor);
        if (RestraintTimerItem.isBonded(timer)) { say(actor, "info.cuffedaddon.timer.running"); return false; }

        int seconds = RestraintTimerItem.getSeconds(timer);
        if (seconds <= 0) { say(actor, "info.cuffedaddon.timer.not_set"); return false; }
        // A captive may have only one active record at a time.
        if (data.activeFor(captive.getUUID()) != null) { say(actor, "info.cuffedaddon.timer.already_timed"); return false; }

        // The cast result may be null; idOf returns "" for a null capability, so all three slots
        // then read as empty.
        RestrainableCapability cap = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(captive);
        RestraintTimerData.Record r = new RestraintTimerData.Record();
        r.arm = idOf(cap, RestraintType.Arm);
        r.leg = idOf(cap, RestraintType.Leg);
        r.head = idOf(cap, RestraintType.Head);
        r.collar = ShockCollarUtil.isCollared(captive);
        r.necklace = NecklaceUtil.isWearing(captive);
        r.illusion = RestraintEnchantmentUtil.levelOn(timer, ModEnchantments.ILLUSION) > 0;
        r.wall = WallPoseUtil.isPosed(captive);
        r.bed = LiePoseUtil.isPosed(captive);
        r.pillory = isPilloried(captive);
        // The necklace is recorded but is not part of this test, so a necklace alone does not
        // count as restrained. Neither does an illusion timer with nothing else on.
        if (r.arm.isEmpty() && r.leg.isEmpty() && r.head.isEmpty() && !r.collar && !r.wall && !r.bed && !r.pillory) {
            say(actor, "info.cuffedaddon.timer.not_restrained");
            return false;
        }

        r.id = UUID.randomUUID();
        r.captive = captive.getUUID();
        r.captiveName = captive.getGameProfile().getName();
        r.captor = actor == null ? null : actor.getUUID();
        r.lastHolder = r.captor;
        r.dispenserDim = dispenserDim;
        r.dispenserPos = dispenserPos;
        // Stored in ticks at 20 per second, multiplied as a long; for example 90 s becomes 1800
        // ticks.
        r.remainingTicks = seconds * 20L;

        data.add(r);
        // The bond is written only after the record exists, so the item's id always resolves
        // through data.get while the record is active.
        RestraintTimerItem.bond(timer, r.id, r.captiveName);
        sendHud(captive, seconds);
        captive.level().playSound(null, captive.blockPosition(), SoundEvents.ARMOR_EQUIP_CHAIN.value(),
                SoundSource.PLAYERS, 0.8f, 0.8f);
        // actor is null when the timer is started with no player (the dispenser position is then
        // what locate falls back to), so no start message is shown.
        if (actor != null) {
            actor.displayClientMessage(Component.translatable("info.cuffedaddon.timer.started",
                    r.captiveName, RestraintTimerItem.format(seconds)), true);
        }
        return true;
    }

    // ---- self-arming: the player times restraints they put on after arming
    public static void armSelf(ServerPlayer player, ItemStack timer) {
        MinecraftServer server = player.getServer();
        if (server == null) return;
        RestraintTimerData data = RestraintTimerData.get(server);
        settleStale(data, timer, s -> { if (s.isEmpty()) timer.setCount(0); }, player);

        if (RestraintTimerItem.isBonded(timer)) { say(player, "info.cuffedaddon.timer.running"); return; }
        int seconds = RestraintTimerItem.getSeconds(timer);
        if (seconds <= 0) { say(player, "info.cuffedaddon.timer.not_set"); return; }
        if (data.activeFor(player.getUUID()) != null) { say(player, "info.cuffedaddon.timer.already_timed"); return; }

        RestrainableCapability cap = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(player);
        RestraintTimerData.Record r = new RestraintTimerData.Record();
        r.id = UUID.randomUUID();
        r.captive = player.getUUID();
        r.captiveName = player.getGameProfile().getName();
        // The player is their own captor and first holder, so a finished self-timer hands gear
        // back to whoever carries the item then.
        r.captor = player.getUUID();
        r.lastHolder = player.getUUID();
        r.remainingTicks = seconds * 20L;
        r.self = true;
        r.illusion = RestraintEnchantmentUtil.levelOn(timer, ModEnchantments.ILLUSION) > 0;
        // Tracked fields stay empty or false here; only the base fields are filled, and
        // onCaptiveTick returns early while started is false.
        r.started = false;
        r.baseArm = idOf(cap, RestraintType.Arm);
        r.baseLeg = idOf(cap, RestraintType.Leg);
        r.baseHead = idOf(cap, RestraintType.Head);
        r.baseCollar = ShockCollarUtil.isCollared(player);
        r.baseNecklace = NecklaceUtil.isWearing(player);
        r.baseWall = WallPoseUtil.isPosed(player);
        r.baseBed = LiePoseUtil.isPosed(player);
        r.basePillory = isPilloried(player);
        data.add(r);
        RestraintTimerItem.bond(timer, r.id, r.captiveName);
        // WAITING tells the captive's HUD that a self-timer is armed but not yet counting. onLogin
        // resends the same value for an unstarted record.
        sendHud(player, RestraintTimerSyncPacket.WAITING);
    }

    // ---- self-deactivate: an armed self-timer that hasn't started yet is cancelled on the spot
    public static boolean deactivateSelf(ServerPlayer player, ItemStack timer) {
        MinecraftServer server = player.getServer();
        UUID id = bondIdOf(timer);
        if (server == null || id == null) return false;
        RestraintTimerData data = RestraintTimerData.get(server);
        RestraintTimerData.Record r = data.get(id);
        if (r == null || !r.self || r.started || r.state != RestraintTimerData.State.ACTIVE) return false;
        data.settle(r, RestraintTimerData.State.CANCELLED);
        data.remove(r.id);
        RestraintTimerItem.reset(timer);
        // -1 is the value this class sends to clear the captive's HUD countdown.
        sendHud(player, -1);
        return true;
    }

    // ---- self-timer adopting pieces put on after arming
    private static boolean absorb(ServerPlayer player, RestraintTimerData.Record r) {
        RestrainableCapability cap = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(player);
        boolean added = false;
        for (RestraintType type : SLOTS) {
            String cur = idOf(cap, type);
            if (cur.isEmpty() || cur.equals(baseOf(r, type)) || cur.equals(wanted(r, type))) continue;
            if (wanted(r, type).isEmpty()) added = true;
            remember(r, type, cur);
        }
        if (!r.collar && !r.baseCollar && ShockCollarUtil.isCollared(player)) { r.collar = true; added = true; }
        if (!r.necklace && !r.baseNecklace && NecklaceUtil.isWearing(player)) { r.necklace = true; added = true; }
        if (!r.wall && !r.baseWall && WallPoseUtil.isPosed(player)) { r.wall = true; added = true; }
        if (!r.bed && !r.baseBed && LiePoseUtil.isPosed(player)) { r.bed = true; added = true; }
        if (!r.pillory && !r.basePillory && isPilloried(player)) { r.pillory = true; added = true; }
        return added;
    }

    // ---- per-tick count for the captive
    public static void onCaptiveTick(ServerPlayer captive) {
        MinecraftServer server = captive.getServer();
        if (server == null || !captive.isAlive()) return;
        RestraintTimerData data = RestraintTimerData.get(server);
        RestraintTimerData.Record r = data.activeFor(captive.getUUID());
        if (r == null) return;

        if (r.self) {
            if (absorb(captive, r)) {
                data.setDirty();
                // The first adopted piece starts the countdown and sends the full remaining time
                // rounded up to whole seconds.
                if (!r.started) { r.started = true; sendHud(captive, (int) Math.ceil(r.remainingTicks / 20.0)); }
            }
            if (!r.started) return; // waiting for the captive to end up restrained
        }
        // The cancel check runs before the decrement, so a tracked piece that goes missing ends
        // the timer through cancel, not finish.
        if (shouldCancel(captive, r, data)) { cancel(server, data, r, captive); return; }

        r.remainingTicks -= 1;
        // HUD updates and the dirty mark happen only on whole seconds. For example, 1800 ticks
        // falls to 1799 with no packet, and at 1780 it sends 89.
        if (r.remainingTicks <= 0) {
            finish(server, data, r, captive);
        } else if (r.remainingTicks % 20 == 0) {
            sendHud(captive, (int) (r.remainingTicks / 20));
            data.setDirty();
        }
    }

    // ---- once a second: settle stale bonded items, resolve holder, show countdown
    public static void onSecond(MinecraftServer server) {
        RestraintTimerData data = RestraintTimerData.get(server);
        if (data.isEmpty()) return;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // settle every bonded item this player carries, and track who holds it
            for (TimerCarried.Ref ref : TimerCarried.slots(player)) {
                ItemStack stack = ref.get();
                UUID id = bondIdOf(stack);
                if (id == null) continue;
                // A settled stack has no active record left, so the holder update is skipped.
                if (settleStale(data, stack, ref::set, player)) continue;
                RestraintTimerData.Record r = data.get(id);
                if (r != null && !player.getUUID().equals(r.lastHolder)) {
                    r.lastHolder = player.getUUID();
                    data.setDirty();
                }
            }
            showHeld(data, player);
        }
    }

    // show the timer you're holding (main hand preferred) as a live countdown on your action bar
    private static void showHeld(RestraintTimerData data, ServerPlayer player) {
        ItemStack held = player.getMainHandItem();
        if (bondIdOf(held) == null) held = player.getOffhandItem();
        UUID id = bondIdOf(held);
        RestraintTimerData.Record r = id == null ? null : data.get(id);
        if (r == null || r.state != RestraintTimerData.State.ACTIVE || r.self) return;
        // Rounded up so a partial second still shows, for example 21 ticks displays as 2 seconds.
        int seconds = (int) Math.ceil(r.remainingTicks / 20.0);
        player.displayClientMessage(Component.translatable("info.cuffedaddon.timer.holding",
                r.captiveName, RestraintTimerItem.format(seconds)), true);
    }

    // ---- login: deliver pending released gear, resync the captive HUD
    public static void onLogin(ServerPlayer player) {
        MinecraftServer server = player.getServer();
        if (server == null) return;
        RestraintTimerData data = RestraintTimerData.get(server);
        // Gear parked by finish while this player was offline. The list is copied before handing
        // it to give.
        List<ItemStack> pending = data.takePending(player.getUUID());
        if (!pending.isEmpty()) give(player, new ArrayList<>(pending));
        RestraintTimerData.Record r = data.activeFor(player.getUUID());
        // An unstarted self-timer resends WAITING, matching what armSelf first sent.
        if (r != null) sendHud(player, r.started ? (int) Math.ceil(r.remainingTicks / 20.0) : RestraintTimerSyncPacket.WAITING);
    }

    // ---- logout: forget the last holder if they no longer carry the timer
    public static void onLogout(ServerPlayer player) {
        MinecraftServer server = player.getServer();
        if (server == null) return;
        RestraintTimerData data = RestraintTimerData.get(server);
        if (data.isEmpty()) return;
        List<TimerCarried.Ref> refs = TimerCarried.slots(player);
        for (RestraintTimerData.Record r : data.all()) {
            if (r.state != RestraintTimerData.State.ACTIVE || !player.getUUID().equals(r.lastHolder)) continue;
            boolean carrying = false;
            for (TimerCarried.Ref ref : refs) if (r.id.equals(bondIdOf(ref.get()))) { carrying = true; break; }
            if (!carrying) { r.lastHolder = null; data.setDirty(); }
        }
    }

    // ---- captive death
    public static void onDeath(ServerPlayer captive) {
        MinecraftServer server = captive.getServer();
        if (server == null) return;
        RestraintTimerData data = RestraintTimerData.get(server);
        RestraintTimerData.Record r = data.activeFor(captive.getUUID());
        // A self-armed timer that never started is simply cancelled on death and the bonded
        // item is reset without wear. Other timers are cancelled normally.
        if (r != null && r.self && !r.started) {
            data.settle(r, RestraintTimerData.State.CANCELLED);
            Found f = locate(server, r);
            if (f != null) { ItemStack stack = f.get.get(); RestraintTimerItem.reset(stack); f.set.accept(stack); }
            data.remove(r.id);
        } else if (r != null) {
            // Started or non-self timers go through cancel, which charges a use if the item can be
            // found.
            cancel(server, data, r, captive);
        }
    }

    // ---- terminal cancel: spend a use of the holder's timer, release nothing
    private static void cancel(MinecraftServer server, RestraintTimerData data,
                               RestraintTimerData.Record r, @Nullable ServerPlayer captive) {
        data.settle(r, RestraintTimerData.State.CANCELLED);
        if (captive != null) sendHud(captive, -1);
        Found holder = locate(server, r);
        if (holder != null) {
            if (holder.player != null) {
                holder.player.displayClientMessage(Component.translatable(
                        "info.cuffedaddon.timer.cancelled", r.captiveName), true);
            }
            useUp(holder, data, r);
        }
    }

    // ---- completion: strip recorded pieces, deliver to the timer's holder, use up the timer
    private static void finish(MinecraftServer server, RestraintTimerData data,
                               RestraintTimerData.Record r, ServerPlayer captive) {
        data.settle(r, RestraintTimerData.State.DONE);
        sendHud(captive, -1);

        // illusion-enchanted timers release no gear (the pieces stay on the captive)
        List<ItemStack> items = r.illusion ? new ArrayList<>() : release(captive, r);
        Found holder = locate(server, r);
        if (!items.isEmpty()) {
            if (holder != null && holder.player != null) give(holder.player, items);
            else if (r.lastHolder != null && server.getPlayerList().getPlayer(r.lastHolder) == null) {
                data.addPending(r.lastHolder, items);          // last possessor is offline
            } else {
                give(captive, items);                          // otherwise the captive keeps them
            }
        }
        captive.level().playSound(null, captive.blockPosition(), SoundEvents.ARMOR_EQUIP_CHAIN.value(),
                SoundSource.PLAYERS, 0.8f, 1.2f);
        captive.displayClientMessage(Component.translatable("info.cuffedaddon.timer.released"), true);
        if (holder != null) {
            if (holder.player != null) {
                holder.player.displayClientMessage(Component.translatable(
                        "info.cuffedaddon.timer.done", r.captiveName), true);
            }
            useUp(holder, data, r);
        }
    }

    // ---- detach recorded pieces from the captive
    private static List<ItemStack> release(ServerPlayer captive, RestraintTimerData.Record r) {
        List<ItemStack> out = new ArrayList<>();
        RestrainableCapability cap = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(captive);
        if (cap != null) {
            for (RestraintType type : SLOTS) {
                String want = wanted(r, type);
                if (want.isEmpty() || !want.equals(idOf(cap, type))) continue; // only the recorded piece
                ItemStack stack = detach(captive, cap, type);
                if (!stack.isEmpty()) out.add(stack);
            }
        }
        if (r.collar) {
            ItemStack collar = ShockCollarUtil.takeCollarAsItem(captive);
            if (!collar.isEmpty()) out.add(collar);
        }
        // wall / bed / pillory poses: free the captive; the bed pose also gives back its restraint item
        if (r.wall && WallPoseUtil.isPosed(captive)) WallPoseUtil.release(captive);
        if (r.pillory && isPilloried(captive)) freePillory(captive);
        if (r.bed && LiePoseUtil.isPosed(captive)) {
            ItemStack bedItem = LiePoseUtil.bedRestraintStack(captive);
            LiePoseUtil.setPosed(captive, false);
            out.add(bedItem);
        }
        if (r.necklace) {
            INecklaced necklace = NecklaceUtil.get(captive);
            if (necklace != null && necklace.isWearing()) {
                out.add(necklace.takeWorn());
                NecklaceUtil.sync(captive);
            }
        }
        return out;
    }

    /**
     * The item is read from the restraint before the unequip hook runs and the slot is cleared. A
     * conjured restraint is still removed and unequipped but yields no item. The equip packet
     * carries the old restraint with a null new one.
     */
    public static ItemStack detach(ServerPlayer player, RestrainableCapability cap, RestraintType type) {
        AbstractRestraint old = type == RestraintType.Arm ? cap.armRestraint
                : type == RestraintType.Leg ? cap.legRestraint : cap.headRestraint;
        if (old == null) return ItemStack.EMPTY;
        ItemStack stack = ConjuredRestraints.isConjured(old) ? ItemStack.EMPTY : old.saveToItemStack(player.registryAccess());
        old.onUnequippedServer(player);
        if (type == RestraintType.Arm) cap.armRestraint = null;
        else if (type == RestraintType.Leg) cap.legRestraint = null;
        else cap.headRestraint = null;
        CuffedAPI.Networking.sendRestraintEquipPacket(player, null, type, null, old);
        return stack;
    }

    /** Where a bonded timer's item currently lives. */
    private static final class Found {
        @Nullable final ServerPlayer player;
        final Supplier<ItemStack> get;
        final Consumer<ItemStack> set;
        Found(@Nullable ServerPlayer p, Supplier<ItemStack> g, Consumer<ItemStack> s) {
            player = p; get = g; set = s;
        }
    }

    /** Find the bonded timer item on any online player, else inside its source dispenser. */
    @Nullable
    private static Found locate(MinecraftServer server, RestraintTimerData.Record r) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            for (TimerCarried.Ref ref : TimerCarried.slots(player)) {
                if (r.id.equals(bondIdOf(ref.get()))) return new Found(player, ref::get, ref::set);
            }
        }
        if (r.dispenserDim != null && r.dispenserPos != null) {
            ResourceLocation dim = ResourceLocation.tryParse(r.dispenserDim);
            ServerLevel level = dim == null ? null : server.getLevel(ResourceKey.create(Registries.DIMENSION, dim));
            if (level != null && level.isLoaded(r.dispenserPos)) {
                BlockEntity be = level.getBlockEntity(r.dispenserPos);
                if (be instanceof Container container) {
                    for (int i = 0; i < container.getContainerSize(); i++) {
                        ItemStack stored = container.getItem(i);
                        if (r.id.equals(bondIdOf(stored))) {
                            // A final copy of the loop index for the lambdas, which read and write
                            // that slot later.
                            int slot = i;
                            return new Found(null, () -> container.getItem(slot), s -> container.setItem(slot, s));
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The record is removed after wear is applied, so the item no longer resolves to it.
     */
    private static void useUp(Found found, RestraintTimerData data, RestraintTimerData.Record r) {
        applyUse(found.get.get(), found.set, found.player);
        data.remove(r.id);
    }

    // Applies one use of durability to a bonded timer and writes back (or clears) the item
    // through the supplied setter.
    private static void applyUse(ItemStack stack, Consumer<ItemStack> set, @Nullable ServerPlayer user) {
        // Players with infinite materials take no wear; otherwise enchantments may change the cost.
        int cost = 1;
        if (user != null) {
            cost = user.hasInfiniteMaterials() ? 0
                    : EnchantmentHelper.processDurabilityChange(user.serverLevel(), stack, 1);
        }
        int worn = stack.getDamageValue() + cost;
        if (cost > 0 && worn >= stack.getMaxDamage()) {
            set.accept(ItemStack.EMPTY);
            if (user != null) {
                user.level().playSound(null, user.blockPosition(), SoundEvents.ITEM_BREAK,
                        SoundSource.PLAYERS, 0.8f, 1.0f);
            }
        } else {
            RestraintTimerItem.reset(stack); // clear the bond
            if (cost > 0) stack.setDamageValue(worn);
            set.accept(stack);
        }
    }

    /** Settles a bonded item whose timer is no longer active. A bond with no record is just
     *  reset; a finished or cancelled record costs the item one use and is removed.
     *  Returns true if the item was settled. */
    public static boolean settleStale(RestraintTimerData data, ItemStack stack, Consumer<ItemStack> set,
                                      @Nullable ServerPlayer user) {
        UUID id = bondIdOf(stack);
        if (id == null) return false;
        RestraintTimerData.Record r = data.get(id);
        if (r != null && r.state == RestraintTimerData.State.ACTIVE) return false;
        if (r == null) {
            RestraintTimerItem.reset(stack);
            set.accept(stack);
        } else {
            applyUse(stack, set, user);
            data.remove(id);
        }
        return true;
    }

    /** Settle a stack in place, with no player to charge the use to. */
    public static void settleStale(MinecraftServer server, ItemStack stack) {
        settleStale(RestraintTimerData.get(server), stack, s -> { if (s.isEmpty()) stack.setCount(0); }, null);
    }

    @Nullable
    private static UUID bondIdOf(ItemStack stack) {
        return stack.is(ModItems.RESTRAINT_TIMER.get()) ? RestraintTimerItem.getBondId(stack) : null;
    }

    /**
     * True when the timer must end early because a piece it tracks is gone. With early unlock
     * enabled in the config, any missing piece cancels the timer; otherwise missing pieces are
     * forgotten and the timer only ends once nothing it tracks remains.
     */
    private static boolean shouldCancel(ServerPlayer player, RestraintTimerData.Record r,
                                        RestraintTimerData data) {
        boolean cancelAll = CuffedAddonServerConfig.TIMER_EARLY_UNLOCK.get();
        RestrainableCapability cap = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(player);

        boolean missing = false;
        boolean anyWorn = false;
        for (RestraintType type : SLOTS) {
            String want = wanted(r, type);
            if (want.isEmpty()) continue;
            if (cap != null && want.equals(idOf(cap, type))) {
                anyWorn = true;
            } else {
                missing = true;
                // Forgotten slots read as "" and are skipped on later ticks, so each loss is
                // handled once.
                if (!cancelAll) forget(r, type);
            }
        }
        if (r.collar) {
            if (ShockCollarUtil.isCollared(player)) anyWorn = true;
            else { missing = true; if (!cancelAll) r.collar = false; }
        }
        if (r.necklace) {
            if (NecklaceUtil.isWearing(player)) anyWorn = true;
            else { missing = true; if (!cancelAll) r.necklace = false; }
        }
        // wall / bed / pillory poses
        if (r.wall) {
            if (WallPoseUtil.isPosed(player)) anyWorn = true;
            else { missing = true; if (!cancelAll) r.wall = false; }
        }
        if (r.bed) {
            if (LiePoseUtil.isPosed(player)) anyWorn = true;
            else { missing = true; if (!cancelAll) r.bed = false; }
        }
        if (r.pillory) {
            if (isPilloried(player)) anyWorn = true;
            else { missing = true; if (!cancelAll) r.pillory = false; }
        }

        if (!missing) return false; // everything tracked still in place
        if (cancelAll) return true;
        // Pieces were forgotten above, so the record changed even when the timer continues.
        data.setDirty();
        return !anyWorn; // timer dies only when nothing it tracks remains
    }

    /**
     * An empty id makes wanted report the slot as untracked.
     */
    private static void forget(RestraintTimerData.Record r, RestraintType type) {
        if (type == RestraintType.Arm) r.arm = "";
        else if (type == RestraintType.Leg) r.leg = "";
        else r.head = "";
    }

    /** Record a slot's current occupant as the piece the timer tracks. */
    private static void remember(RestraintTimerData.Record r, RestraintType type, String id) {
        if (type == RestraintType.Arm) r.arm = id;
        else if (type == RestraintType.Leg) r.leg = id;
        else r.head = id;
    }

    private static String baseOf(RestraintTimerData.Record r, RestraintType type) {
        return type == RestraintType.Arm ? r.baseArm : type == RestraintType.Leg ? r.baseLeg : r.baseHead;
    }

    /**
     * Pillory state is decided only by getDetained returning 0.
     */
    private static boolean isPilloried(ServerPlayer player) {
        return ((IDetainableEntity) player).getDetained() == 0;
    }

    /**
     * Releases the player from detention and opens the closed upper pillory block nearest to
     * where they were held, if one is within reach.
     */
    private static void freePillory(ServerPlayer player) {
        IDetainableEntity detained = (IDetainableEntity) player;
        ServerLevel level = player.serverLevel();
        // read the detained position before undetain() clears it
        Vector3f at = new Vector3f(detained.getDetainedPosition());
        detained.undetain();

        BlockPos center = BlockPos.containing(at.x(), at.y() + 1.5, at.z());
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        // betweenClosed reuses one mutable position, so the best match is kept with immutable().
        for (BlockPos near : BlockPos.betweenClosed(center.offset(-2, -2, -2), center.offset(2, 2, 2))) {
            BlockState state = level.getBlockState(near);
            if (!(state.getBlock() instanceof PilloryBlock)
                    || state.getValue(PilloryBlock.HALF) != DoubleBlockHalf.UPPER) continue;
            Vec3 behind = PilloryBlock.getPositionBehind(state, near);
            double dist = behind.distanceToSqr(at.x(), at.y(), at.z());
            if (dist < bestDist) { bestDist = dist; best = near.immutable(); }
        }
        if (best == null || bestDist > 1.0) return; // no pillory close enough
        BlockState state = level.getBlockState(best);
        var closedProp = state.getBlock().getStateDefinition().getProperty("closed");
        if (closedProp instanceof BooleanProperty b
                && Boolean.TRUE.equals(state.getValue(b))) {
            level.setBlock(best, state.setValue(b, false), 11);
            level.playSound(null, best, ModSounds.PILLORY_USE, SoundSource.BLOCKS, 1.0f, 0.8f);
        }
    }

    private static String wanted(RestraintTimerData.Record r, RestraintType type) {
        return type == RestraintType.Arm ? r.arm : type == RestraintType.Leg ? r.leg : r.head;
    }

    /**
     * A null capability, a missing id or the air item all map to "", the value every caller treats
     * as an empty slot.
     */
    private static String idOf(@Nullable RestrainableCapability cap, RestraintType type) {
        if (cap == null) return "";
        ResourceLocation id = cap.getRestraintId(type);
        return id == null || ("minecraft".equals(id.getNamespace()) && "air".equals(id.getPath())) ? "" : id.toString();
    }

    /**
     * Stacks that do not fit in the inventory are dropped at the player.
     */
    private static void give(ServerPlayer player, List<ItemStack> stacks) {
        for (ItemStack stack : stacks) {
            if (!player.getInventory().add(stack)) player.drop(stack, false);
        }
    }

    /**
     * Positive values are whole seconds. This class also sends -1 to clear the HUD and the
     * packet's WAITING value for an unstarted self-timer.
     */
    private static void sendHud(ServerPlayer player, int seconds) {
        PacketDistributor.sendToPlayer(player, new RestraintTimerSyncPacket(seconds));
    }

    /**
     * With no actor, as for a dispenser start, the message is dropped.
     */
    private static void say(@Nullable ServerPlayer actor, String key) {
        if (actor != null) actor.displayClientMessage(Component.translatable(key), true);
    }
}
