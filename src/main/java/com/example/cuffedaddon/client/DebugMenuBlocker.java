package com.example.cuffedaddon.client;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.enchantment.IllusionUtil;
import com.example.cuffedaddon.restraints.BundleDuctTapeRestraint;
import com.example.cuffedaddon.restraints.BundleRopeRestraint;
import com.example.cuffedaddon.restraints.SleepMaskDuctTapeRestraint;
import com.example.cuffedaddon.restraints.SleepMaskRestraint;
import com.example.cuffedaddon.restraints.SleepMaskRopeRestraint;
import com.example.cuffedaddon.restraints.StraitjacketHeadRestraint;
import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.cap.base.IRestrainableCapability;
import com.lazrproductions.cuffed.entity.base.IRestrainableEntity;
import com.lazrproductions.cuffed.restraints.base.RestraintType;
import com.lazrproductions.cuffed.restraints.custom.BundleRestraint;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Hides the debug overlay (F3 menu) while the player is blindfolded, so a
 * blinded prisoner can't read coordinates/biome/facing from the debug screen.
 * Removes it entirely (no yaw/pitch readout is substituted).
 */
@EventBusSubscriber(modid = "cuffedaddon", value = Dist.CLIENT)
public final class DebugMenuBlocker {
	private DebugMenuBlocker() {
	}

	@SubscribeEvent
	public static void onLayer(RenderGuiLayerEvent.Pre event) {
		// The layer name is checked first, so the restraint lookup runs only for the debug
		// overlay.
		if (VanillaGuiLayers.DEBUG_OVERLAY.equals(event.getName()) && blocked()) {
			// Cancelling Pre skips the whole layer, so nothing of the debug screen is drawn.
			event.setCanceled(true);
		}
	}

	private static boolean blocked() {
		try {
			// The F3 layer can render before the server config is loaded; treat that as off.
			if (!CuffedAddonServerConfig.NO_DEBUG.get()) {
				return false;
			}
		} catch (IllegalStateException configNotReady) {
			return false;
		}

		LocalPlayer player = Minecraft.getInstance().player;
		// With no local player (null) the check fails, so F3 is never blocked outside a world.
		if (!(player instanceof IRestrainableEntity restrainable)) {
			return false;
		}

		ResourceLocation head = restrainable.getHeadRestraintId();
		// Only these head restraint IDs count as blinding; any other head restraint leaves F3
		// available.
		boolean visionBlocking = BundleRestraint.ID.equals(head)
				|| SleepMaskRestraint.ID.equals(head)
				|| BundleDuctTapeRestraint.ID.equals(head)
				|| BundleRopeRestraint.ID.equals(head)
				|| SleepMaskDuctTapeRestraint.ID.equals(head)
				|| SleepMaskRopeRestraint.ID.equals(head)
				|| StraitjacketHeadRestraint.ID.equals(head);
		if (!visionBlocking) {
			return false;
		}

		// An illusion head restraint leaves F3 available; without a capability the restraint counts as real.
		IRestrainableCapability cap = CuffedAPI.Capabilities.getRestrainableCapability(player);
		return cap == null || !IllusionUtil.isIllusion(cap.getRestraint(RestraintType.Head));
	}
}
