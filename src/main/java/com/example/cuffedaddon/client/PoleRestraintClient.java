package com.example.cuffedaddon.client;

import com.example.cuffedaddon.fakeplayer.FakePlayerSupport;
import com.example.cuffedaddon.network.PolePoseReportPacket;
import com.example.cuffedaddon.pole.PoleHang;
import com.example.cuffedaddon.pole.PoleRestraint;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.Input;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-side handling of pole-restrained players: movement input while attached,
 * locking the local camera to the body yaw, turning attached entities to face
 * outward, shifting their rendered bodies, and reporting the pose to the server.
 */
@EventBusSubscriber(modid = "cuffedaddon", value = Dist.CLIENT)
public final class PoleRestraintClient {
	// Largest yaw offset (degrees) the camera may turn away from the locked body yaw.
	private static final float MAX_LOOK_OFFSET = 75.0F;

	// Consecutive ticks of held forward input in illusion mode before the player is
	// unstuck from the pole; reset as soon as forward is released.
	private static final int STUCK_TICKS = 20;
	private static int forwardTicks;

	// Multiplier on strafe input while attached, slowing the orbit around the pole.
	private static final float ORBIT_SPEED = 0.4F;

	// Distance (blocks) the rendered body is shifted while attached.
	private static final double BODY_PULL = 0.15625;

	private PoleRestraintClient() {
	}

	// Ticks the pole and hang state of the local player.
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (event.getEntity() == Minecraft.getInstance().player) {
			PoleRestraint.tick(event.getEntity());
			// Tell the server once when the client released the pole.
			if (PoleRestraint.consumeClientRelease()) {
				send(PolePoseReportPacket.JUMP_RELEASED, 0f);
			}
			PoleHang.tick(event.getEntity());
		}
	}

	@SubscribeEvent
	public static void onMovementInput(MovementInputUpdateEvent event) {
		// PoleHang reads the raw jump, sneak and strafe input.
		Input input = event.getInput();
		// Called before the attached check and before the strafe is scaled, so PoleHang always
		// sees the unmodified input.
		PoleHang.input(input.jumping, input.shiftKeyDown, input.leftImpulse != 0.0F);

		// Forward/backward input is ignored while attached to a pole.
		Player player = event.getEntity();
		if (!PoleRestraint.isAttached(player)) {
			forwardTicks = 0;
			return;
		}

		boolean forward = input.up; // read before suppression
		input.forwardImpulse = 0f;
		input.up = false;
		input.down = false;

		// Strafing orbits the pole, at reduced speed.
		input.leftImpulse *= ORBIT_SPEED;

		// In illusion mode, holding forward for STUCK_TICKS ticks unsticks the player.
		if (PoleRestraint.isIllusionMode(player)) {
			// Counts only unbroken forward ticks; at 20 client ticks per second, STUCK_TICKS is
			// about one second.
			forwardTicks = forward ? forwardTicks + 1 : 0;
			if (forwardTicks >= STUCK_TICKS) {
				// Reset first so the next attach starts counting from zero.
				forwardTicks = 0;
				PoleRestraint.unstick(player);
			}
		} else {
			forwardTicks = 0;
		}
	}

	// Each client tick: apply the body yaw, update the camera follow target, report
	// the pose to the server and clamp the camera to the locked yaw.
	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		Minecraft mc = Minecraft.getInstance();
		ClientLevel level = mc.level;
		if (level == null) {
			return;
		}

		if (mc.player != null) {
			PoleRestraint.applyBodyYaw(mc.player);
			setFollowTarget(mc.player);
			reportIllusion(mc.player);
			clampLook(mc.player);
		}

		// Every other player faces outward off its pole.
		for (AbstractClientPlayer player : level.players()) {
			// The local player is skipped here; its yaw is set by applyBodyYaw and the camera
			// follow above.
			if (player != mc.player) {
				PoleRestraint.faceOutward(player);
			}
		}
		// Fake players aren't in level.players(), so they are picked up from the rendered entities.
		for (Entity entity : level.entitiesForRendering()) {
			if (entity instanceof LivingEntity le
					&& (!(entity instanceof Player) && FakePlayerSupport.isFakePlayer(le))) {
				PoleRestraint.faceOutward(le);
			}
		}
	}

	// Eases the camera toward the locked body yaw every render frame. The step is
	// based on real frame time, so the smoothing doesn't depend on the frame rate.
	private static long lastFrameNanos;
	private static boolean frameSinceTick;
	private static final double FOLLOW_SECONDS = 0.04; // smoothing time constant

	@SubscribeEvent
	public static void onRenderGui(RenderGuiEvent.Pre event) {
		Player player = Minecraft.getInstance().player;
		if (player == null) {
			return;
		}
		// Tells the next client tick that a frame already eased the camera, so it skips the
		// full-step fallback.
		frameSinceTick = true;
		long now = System.nanoTime();
		// The first frame gives 0 seconds and so no step. Example: a 16.7 ms frame gives 1 -
		// exp(-0.0167 / 0.04) ≈ 0.34 of the gap; a 50 ms frame ≈ 0.71.
		double seconds = lastFrameNanos == 0L ? 0.0 : (now - lastFrameNanos) / 1e9;
		lastFrameNanos = now;
		follow(player, (float) (1.0 - Math.exp(-seconds / FOLLOW_SECONDS)));
		clampLook(player);
	}

	// Last yaw reported to the server; null when no illusion pose is reported.
	private static Float lastReported;

	/**
	 * Modes used here: FREE ends the illusion report, ILLUSION carries the locked yaw, JUMP_RELEASED
	 * reports a release; yaw is 0 for FREE and JUMP_RELEASED.
	 */
	private static void send(int mode, float yaw) {
		// Only while connected; otherwise there's no server to send to.
		if (Minecraft.getInstance().getConnection() != null) {
			PacketDistributor.sendToServer(new PolePoseReportPacket(mode, yaw));
		}
	}

	// While in illusion mode, reports the locked yaw to the server (ILLUSION), resending
	// when it moves by at least half a degree; reports FREE once it ends.
	private static void reportIllusion(Player player) {
		Float locked = PoleRestraint.isIllusionMode(player) ? PoleRestraint.renderBodyYaw(player, true) : null;
		if (locked == null) {
			if (lastReported != null) {
				lastReported = null;
				send(PolePoseReportPacket.FREE, 0f);
			}
		} else if (lastReported == null || Math.abs(Mth.wrapDegrees(locked - lastReported)) >= 0.5f) {
			lastReported = locked;
			send(PolePoseReportPacket.ILLUSION, locked);
		}
	}

	// Locked body yaw the camera follows; null when not attached.
	private static Float targetLocked;
	// The locked yaw the camera has been turned by so far, eased toward the target
	// so the view doesn't jump onto it.
	private static Float appliedLocked;

	private static void setFollowTarget(Player player) {
		Float locked = PoleRestraint.renderBodyYaw(player, true);
		if (locked == null) {
			targetLocked = null;
			appliedLocked = null;
			return;
		}
		targetLocked = locked;
		if (appliedLocked == null) {
			appliedLocked = locked; // attach: land on the target, no snap-around
		}

		// Fallback in case no render frame ran since the last client tick.
		if (!frameSinceTick) {
			// A fraction of 1 closes the whole remaining gap at once.
			follow(player, 1f);
		}
		frameSinceTick = false; // set again by the next render frame
	}

	// Turns the camera by the given fraction of the remaining gap, moving body and
	// head yaw by the same step so they stay consistent.
	private static void follow(Player player, float fraction) {
		if (targetLocked == null || appliedLocked == null) {
			return;
		}
		// Wrapped to the shorter way round: target 10, applied 350 gives +20, not -340.
		float total = Mth.wrapDegrees(targetLocked - appliedLocked);
		float step = total * Mth.clamp(fraction, 0f, 1f);
		if (step == 0f) {
			return;
		}

		appliedLocked += step;
		player.setYRot(player.getYRot() + step);
		// The previous-tick values move by the same step so interpolation doesn't replay the turn
		// as a swing.
		player.yRotO += step;
		player.setYHeadRot(player.getYHeadRot() + step);
		player.yHeadRotO += step;
	}

	// Keeps the camera yaw within MAX_LOOK_OFFSET degrees of the locked body yaw.
	private static void clampLook(Player player) {
		Float locked = PoleRestraint.renderBodyYaw(player, true);
		if (locked == null) {
			return;
		}
		// Example: locked 0, yaw 100 gives offset 100, clamped to 75.
		float offset = Mth.wrapDegrees(player.getYRot() - locked);
		if (offset > MAX_LOOK_OFFSET || offset < -MAX_LOOK_OFFSET) {
			float clamped = locked + Mth.clamp(offset, -MAX_LOOK_OFFSET, MAX_LOOK_OFFSET);
			player.setYRot(clamped);
			player.setYHeadRot(clamped);
		}
	}

	// Sets a pole-attached entity's body yaw right before it renders.
	@SubscribeEvent
	public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
		LivingEntity entity = event.getEntity();
		boolean local = entity == Minecraft.getInstance().player;
		Float outward = PoleRestraint.renderBodyYaw(entity, local);
		// Called every render, with false when no pose applies, so the posed flag never goes
		// stale.
		PoleRestraint.markPosed(entity, outward != null);
		if (outward != null) {
			entity.setYBodyRot(outward);
			// Setting the previous value too keeps partial-tick interpolation from blending toward
			// the old body yaw.
			entity.yBodyRotO = outward;
		}
	}

	// Render offset applied in onRenderPull and undone in onRenderPullEnd.
	private static boolean pulled;
	private static double pulledX, pulledZ;

	// Shifts the rendered body BODY_PULL blocks back against its outward facing.
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onRenderPull(RenderLivingEvent.Pre<?, ?> event) {
		// Cleared first so Post undoes only a translation made for this entity; if Pre is
		// cancelled earlier this handler doesn't run and nothing is translated.
		pulled = false;
		LivingEntity entity = event.getEntity();
		Float outward = PoleRestraint.renderBodyYaw(entity, entity == Minecraft.getInstance().player);
		if (outward == null) {
			return;
		}
		// Adding 90 degrees turns the yaw into the facing direction; negating pulls against it.
		// Example: outward 0 gives x ≈ 0, z = -0.15625.
		double theta = Math.toRadians(outward + 90.0);
		pulledX = -Math.cos(theta) * BODY_PULL;
		pulledZ = -Math.sin(theta) * BODY_PULL;
		event.getPoseStack().translate(pulledX, 0.0, pulledZ);
		pulled = true;
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onRenderPullEnd(RenderLivingEvent.Post<?, ?> event) {
		if (pulled) {
			pulled = false;
			// The exact inverse translation keeps the pose stack unchanged for entities rendered
			// afterwards.
			event.getPoseStack().translate(-pulledX, 0.0, -pulledZ);
		}
	}

	@SubscribeEvent
	public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
		PoleHang.reset();
		// Cleared on logout so the next connection starts with no lock, no count and a fresh first
		// report.
		forwardTicks = 0;
		targetLocked = null;
		appliedLocked = null;
		lastReported = null;
		PoleRestraint.clearClient();
	}
}
