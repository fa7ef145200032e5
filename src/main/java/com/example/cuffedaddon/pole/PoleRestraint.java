package com.example.cuffedaddon.pole;

import com.example.cuffedaddon.enchantment.IllusionUtil;
import com.example.cuffedaddon.fakeplayer.FakePlayerRestraintUtil;
import com.example.cuffedaddon.fakeplayer.FakePlayerSupport;
import com.example.cuffedaddon.fakeplayer.FakeStationaryUtil;
import com.example.cuffedaddon.fakeplayer.IFakeRestrained;
import com.example.cuffedaddon.pose.LiePoseUtil;
import com.example.cuffedaddon.pose.WallPoseUtil;
import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.cap.RestrainableCapability;
import com.lazrproductions.cuffed.entity.base.IDetainableEntity;
import com.lazrproductions.cuffed.entity.base.IRestrainableEntity;
import com.lazrproductions.cuffed.init.ModBlocks;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Pole hang for arm-restrained players and fake players. An entity is attached to an adjacent pole
 * column (fence, wall, iron bars, reinforced bars, vertical end rod) and kept on a circle around it,
 * limited to the column's free horizontal arcs. Each tick the entity is placed on the circle nearest
 * its current position and, unless it is a server player, its horizontal velocity is projected onto
 * the circle's tangent, so gravity is left alone.
 *
 * With jump release enabled, rising above the pole's top lets go and blocks re-attaching. A fresh
 * attach needs a fresh arm restraint (the attach window below).
 */
public final class PoleRestraint {

    /**
     * Ticks after an entity's tracker is created during which an entity already standing on a pole's
     * hang ring is re-attached.
     */
    private static final int RESUME_WINDOW = 100;
    /**
     * Full turn in radians; wrap() keeps angles in [0, TWO_PI).
     */
    private static final double TWO_PI = Math.PI * 2;
    /** Half player-collision-box width (0.6 wide). */
    private static final double PLAYER_HALF_WIDTH = 0.3;
    /**
     * Extra surface margin past the bare player width for the hang radius; also the ring tolerance
     * for a resumed attach.
     */
    private static final double GAP = 0.03;
    /** Entities currently holding a pole pose. */
    private static final Set<UUID> POSED = new HashSet<>();
    /** Synced pole state of remote players: outward yaw, NaN when not hanging. */
    private static final Map<UUID, Float> REMOTE = new HashMap<>();
    /**
     * One-shot latch: set when a client-side jump release happens, consumed by
     * {@link #consumeClientRelease}.
     */
    private static boolean clientReleased;

    /** Ticks after a fresh arm restraint during which a new attach may be made. */
    private static final int ATTACH_WINDOW = 20;
    /** Per-entity attach tracker, one per side and UUID. */
    private static final class Tracker {
        boolean restrained; // last observed; a false->true edge opens a fresh ATTACH_WINDOW
        int window;         // >0 while a fresh attach may be made
        int resume = RESUME_WINDOW; // >0 while an entity already on the hang ring may be re-attached
        /** Set on a release; the illusion grab stays off until no pole is in reach any more. */
        boolean noAttach;

        /**
         * Starts from the current state, so an entity first seen already restrained gets no attach
         * window; only the resume window applies to it.
         */
        Tracker(boolean restrained) {
            this.restrained = restrained;
        }
    }

    /**
     * Neighbour (x, z) offsets in 45 degree steps; index i lies at angle i * pi/4 as atan2(dz, dx)
     * measures it: 0 is +x, 2 is +z, 4 is -x, 6 is -z. Even indices are sides, odd are diagonals,
     * and arcs() relies on this order.
     */
    private static final int[][] OFFSETS = {{1, 0}, {1, 1}, {0, 1}, {-1, 1},
            {-1, 0}, {-1, -1}, {0, -1}, {1, -1}};

    /**
     * Both sides run tick(), so attach state and trackers are kept per side and never mix.
     */
    private static final Map<UUID, State> SERVER = new HashMap<>();
    private static final Map<UUID, State> CLIENT = new HashMap<>();
    private static final Map<UUID, Tracker> TRACK_SERVER = new HashMap<>();
    private static final Map<UUID, Tracker> TRACK_CLIENT = new HashMap<>();

    private PoleRestraint() {
    }

    /** Grab tolerance past the hang radius for a fresh attach. */
    private static final double ATTACH_SLACK = 0.1;
    /** Largest angle outside a free arc at which a fresh attach still happens. */
    private static final double MAX_ATTACH_ANGLE = Math.toRadians(40.0);

    /**
     * Attach geometry fixed at attach time: the column base, its dimension, the circle centre at
     * the block centre, and the radius. Only theta and illusion change afterwards.
     */
    public static final class State {
        final BlockPos base;
        final ResourceKey<Level> dimension;
        final double cx;
        final double cz;
        final double radius;
        double theta;
        boolean illusion; // attached through an illusion arm restraint

        State(BlockPos base, ResourceKey<Level> dimension, double cx, double cz,
                double radius, double theta) {
            this.base = base;
            this.dimension = dimension;
            this.cx = cx;
            this.cz = cz;
            this.radius = radius;
            this.theta = theta;
        }
    }

    /** A single outward arc, as a start angle and a length (both radians). */
    private record Arc(double lo, double span, boolean full) {
    }

    private static Map<UUID, State> states(Level level) {
        return level.isClientSide() ? CLIENT : SERVER;
    }

    public static boolean isAttached(LivingEntity entity) {
        return states(entity.level()).containsKey(entity.getUUID());
    }

    /** Drop any held state for an entity leaving the level. */
    public static void forget(LivingEntity entity) {
        // Removing the tracker too means a returning entity starts over, with a new resume window
        // and no attach window until a fresh false->true restrain edge.
        boolean client = entity.level().isClientSide();
        (client ? CLIENT : SERVER).remove(entity.getUUID());
        (client ? TRACK_CLIENT : TRACK_SERVER).remove(entity.getUUID());
    }

    /** Drop all client-side pole state, including {@link #POSED} and {@link #REMOTE}. */
    public static void clearClient() {
        CLIENT.clear();
        TRACK_CLIENT.clear();
        POSED.clear();
        REMOTE.clear();
    }

    /** Whether the entity is attached client-side through an illusion arm restraint. */
    public static boolean isIllusionMode(LivingEntity entity) {
        State s = CLIENT.get(entity.getUUID());
        return s != null && s.illusion;
    }

    /** Drop a client-side attach and mark the tracker so the entity is not grabbed again right away. */
    public static void unstick(LivingEntity entity) {
        CLIENT.remove(entity.getUUID());
        Tracker t = TRACK_CLIENT.get(entity.getUUID());
        if (t != null) {
            t.noAttach = true;
        }
    }

    /** A remote player's pole render state, synced from the server. NaN yaw = not hanging. */
    public static void setRemotePose(UUID id, boolean stuck, float yaw) {
        // A NaN entry is kept rather than removed, so renderBodyYaw takes it as "not hanging" and
        // skips the nearby-pole scan.
        REMOTE.put(id, stuck ? yaw : Float.NaN);
    }

    /** {@code true} once after a client-side jump release; see {@link #clientReleased}. */
    public static boolean consumeClientRelease() {
        boolean was = clientReleased;
        clientReleased = false;
        return was;
    }

    /**
     * Whether a pole column stands within 1.2 blocks (horizontally, from its center) of the entity,
     * scanning the 3x3 blocks at its feet. Side-agnostic.
     */
    public static boolean isBesidePole(LivingEntity entity) {
        Level level = entity.level();
        // The 0.001 lift keeps a foot height a hair under a block top in the block above, e.g.
        // 64.9999 reads as 65.
        int fy = Mth.floor(entity.getY() + 0.001);
        int bx = Mth.floor(entity.getX());
        int bz = Mth.floor(entity.getZ());
        for (int ox = -1; ox <= 1; ox++) {
            for (int oz = -1; oz <= 1; oz++) {
                BlockPos p = new BlockPos(bx + ox, fy, bz + oz);
                // Only the block kind at foot level is checked here, not the two-high column that
                // stillPole needs.
                if (kind(level.getBlockState(p)) == null) {
                    continue;
                }
                if (Math.hypot(entity.getX() - (p.getX() + 0.5), entity.getZ() - (p.getZ() + 0.5))
                        <= 1.2) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The server's outward yaw for a hanging entity, or null if not hanging. */
    public static Float serverOutwardYaw(LivingEntity entity) {
        State s = SERVER.get(entity.getUUID());
        return s == null ? null : outwardYaw(s.theta);
    }

    /**
     * Server-side jump release for a player: with jump release enabled, lets go once they are at
     * least one block above the pole base, and blocks re-attaching.
     */
    public static void serverJumpRelease(ServerPlayer player) {
        State s = SERVER.get(player.getUUID());
        if (s == null || !PoleHang.jumpRelease()) {
            return;
        }
        // Unlike aboveTop, this needs only one block above the base, whatever the column's height.
        if (player.getY() < s.base.getY() + 1.0) {
            return; // still below the first block above the base
        }
        SERVER.remove(player.getUUID());
        Tracker tr = TRACK_SERVER.get(player.getUUID());
        if (tr != null) {
            // With both windows at zero, only a new false->true restrain edge can attach again.
            tr.window = 0;
            tr.resume = 0;
            tr.noAttach = true;
        }
    }

    /** Mark or unmark an entity as holding a pole pose. */
    public static void markPosed(LivingEntity entity, boolean posed) {
        if (posed) {
            POSED.add(entity.getUUID());
        } else {
            POSED.remove(entity.getUUID());
        }
    }

    /** Whether {@code entity} is currently holding a pole pose ({@link #markPosed}). */
    public static boolean isPolePosed(LivingEntity entity) {
        return POSED.contains(entity.getUUID());
    }

    /** Attach/detach and constrain an entity for one side's tick. */
    public static void tick(LivingEntity entity) {
        Level level = entity.level();
        Map<UUID, State> map = states(level);
        UUID id = entity.getUUID();
        State state = map.get(id);

        boolean restrained = isArmRestrained(entity);
        /* Illusion arm restraints only grab client-side. */
        boolean illusion = !restrained && level.isClientSide() && isArmIllusion(entity);
        Map<UUID, Tracker> trackMap = level.isClientSide() ? TRACK_CLIENT : TRACK_SERVER;
        Tracker tr = trackMap.get(id);
        if (tr == null) {
            tr = new Tracker(restrained);
            trackMap.put(id, tr);
        } else {
            /* false->true: a fresh restrain opens an attach window */
            if (restrained && !tr.restrained) {
                tr.window = ATTACH_WINDOW;
            }
            tr.restrained = restrained;
        }
        // Read before decrementing, so ATTACH_WINDOW = 20 allows attach attempts on exactly 20
        // ticks.
        boolean mayAttach = tr.window > 0;
        if (mayAttach) {
            tr.window--;
        }
        boolean mayResume = tr.resume > 0;
        if (mayResume) {
            tr.resume--;
        }

        // The counters above have already advanced, so the windows run out even while the entity
        // is dead, unrestrained or held elsewhere.
        if (!entity.isAlive() || !(restrained || illusion) || isHeldElsewhere(entity)) {
            if (state != null) {
                map.remove(id);
            }
            return;
        }

        /* drop the geometry after a dimension hop or if the pole vanished */
        if (state != null && (!state.dimension.equals(level.dimension())
                || !stillPole(level, state.base))) {
            map.remove(id);
            state = null;
        }

        /* jump release: above the pole's top with jump release on, let go and block re-attaching */
        if (state != null && PoleHang.jumpRelease() && aboveTop(level, state, entity)) {
            map.remove(id);
            tr.window = 0;
            tr.resume = 0;
            tr.noAttach = true;
            if (level.isClientSide()) {
                // Set only client-side; consumeClientRelease() reports it once.
                clientReleased = true;
            }
            return;
        }

        if (state == null) {
            if (illusion) {
                /* Illusion grab: attaches on reach without a fresh restrain, but after a release it
                 * waits until no pole is in reach before grabbing again. */
                State attached = tryAttach(entity, false);
                // tryAttach runs even while latched, because a null result, meaning no pole in
                // reach, is what clears the latch. The grab itself waits for a later tick.
                if (tr.noAttach) {
                    if (attached == null) {
                        tr.noAttach = false;
                    }
                } else {
                    state = attached;
                }
            } else {
                // A fresh attach is tried first; resume is tried only if that finds nothing.
                if (mayAttach) {
                    state = tryAttach(entity, false);
                }
                if (state == null && mayResume) {
                    /* Resume: re-attach an entity already on a hang ring. */
                    state = tryAttach(entity, true);
                }
            }
            if (state == null) {
                return;
            }
            map.put(id, state);
        }

        /* Keep the illusion flag current; the mode can change while attached. */
        state.illusion = illusion;
        // constrain may drop the state when there are no free arcs or the entity is too far out,
        // hence the containsKey check below.
        constrain(entity, state, map);
        /* While a player clings to the pole column ({@link #clingValid}), reset their fall distance. */
        if (entity instanceof Player && !entity.onGround() && map.containsKey(id)
                && PoleHang.maxGrabs() != 0 && clingValid(entity)) {
            // Skipped when PoleHang.maxGrabs() returns 0 or the column does not reach the player's
            // feet.
            entity.fallDistance = 0.0F;
        }
    }

    /** Snap the entity onto its circle, project velocity onto the tangent, and face outward. */
    private static void constrain(LivingEntity entity, State state, Map<UUID, State> map) {
        Level level = entity.level();
        List<Arc> arcs = arcs(level, state.base);
        // Every neighbour direction is blocked, so there is no circle to hold the entity on;
        // detach.
        if (arcs.isEmpty()) {
            map.remove(entity.getUUID());
            return;
        }

        double dx = entity.getX() - state.cx;
        double dz = entity.getZ() - state.cz;
        double dist = Math.hypot(dx, dz);
        // With a fence radius of about 0.64, this lets go beyond about 2.14 blocks from the post
        // centre.
        if (dist > state.radius + 1.5) { // displaced too far: let go
            map.remove(entity.getUUID());
            return;
        }
        // atan2 has no usable direction at the centre, so the stored angle is kept.
        double theta = dist < 1.0e-4 ? state.theta : Math.atan2(dz, dx);

        // The arc is picked by the stored angle, not the new one. An entity pushed across a
        // blocked direction is then held at the end of its own arc instead of jumping to another
        // arc.
        Arc snap = nearest(arcs, state.theta);
        double newTheta = clamp(snap, theta);
        /* When the arc clamps the angle, the tangential velocity is dropped so the entity stops at
         * the arc's end. */
        boolean arcStopped = Math.abs(Mth.wrapDegrees((float) Math.toDegrees(newTheta - theta))) > 0.01;
        // wrapDegrees in the check above ignores whole turns, so a clamp that differs only by 2*pi
        // is not treated as a stop.
        state.theta = newTheta;

        double sin = Math.sin(newTheta);
        double cos = Math.cos(newTheta);
        // Target point on the circle, e.g. centre (10.5, 20.5), radius 0.64 and theta 0 give
        // (11.14, 20.5).
        double tx = state.cx + state.radius * cos;
        double tz = state.cz + state.radius * sin;
        double err = Math.hypot(tx - entity.getX(), tz - entity.getZ());
        if (err > 1.0e-4) {
            // A correction over 0.75 blocks for a server player goes through the connection
            // teleport, which sends the position to the client. Smaller ones only set the
            // position.
            if (err > 0.75 && entity instanceof ServerPlayer sp) {
                sp.connection.teleport(tx, entity.getY(), tz, sp.getYRot(), sp.getXRot());
            } else {
                entity.setPos(tx, entity.getY(), tz);
            }
        }

        if (!(entity instanceof ServerPlayer)) {
            /* Project horizontal motion onto the tangent (kills the radial component, keeps motion
             * along the circle, leaves vertical motion alone) — or zero it when the arc clamped the
             * angle (see arcStopped). Skipped for server players. */
            Vec3 m = entity.getDeltaMovement();
            // Tangent is (-sin, cos). At theta 0 it is (0, 1), so motion (0.2, y, 0.1) becomes (0,
            // y, 0.1).
            double vt = arcStopped ? 0.0 : m.x * -sin + m.z * cos;
            entity.setDeltaMovement(-sin * vt, m.y, cos * vt);
        }
        if (entity instanceof Mob mob && !level.isClientSide()) {
            // Clears the current path so pathfinding does not steer the mob off the circle.
            mob.getNavigation().stop();
        }

        float face = outwardYaw(newTheta);
        entity.setYBodyRot(face);
        // The previous-tick body yaw is set too, so the turn is not interpolated between frames.
        entity.yBodyRotO = face;
        /* Only non-players: their head follows the body. A player's head yaw stays their own. */
        if (!(entity instanceof Player)) {
            entity.setYRot(face);
            entity.setYHeadRot(face);
        }
    }

    /** Apply the client-side outward yaw to the body, if attached. */
    public static void applyBodyYaw(LivingEntity entity) {
        State s = CLIENT.get(entity.getUUID());
        if (s != null) {
            float face = outwardYaw(s.theta);
            entity.setYBodyRot(face);
            entity.yBodyRotO = face;
        }
    }

    /** Turn the body to the non-local outward yaw from {@link #renderBodyYaw}, if any. */
    public static void faceOutward(LivingEntity entity) {
        Float render = renderBodyYaw(entity, false);
        if (render != null) {
            entity.setYBodyRot(render);
            entity.yBodyRotO = render;
        }
    }

    /**
     * Outward body yaw for rendering, or null when not hanging. {@code local} reads the client
     * {@link State}; otherwise the synced {@link #REMOTE} value is used, falling back to a scan of
     * nearby poles when nothing was synced.
     */
    public static Float renderBodyYaw(LivingEntity entity, boolean local) {
        if (local) {
            State s = CLIENT.get(entity.getUUID());
            return s == null ? null : outwardYaw(s.theta);
        }
        Float synced = REMOTE.get(entity.getUUID());
        // NaN means the server reported "not hanging"; null means nothing has been synced for this
        // entity yet.
        if (synced != null) {
            return synced.isNaN() ? null : synced;
        }
        // Ring tolerance of 0.1, wider than the 0.03 used for a resume.
        return scanOutward(entity, 0.1);
    }

    /** Fallback for {@link #renderBodyYaw}: the outward yaw from the first pole among the 3x3
     *  columns at the entity's feet whose hang radius lies within {@code tolerance} of the entity's
     *  distance. */
    private static Float scanOutward(LivingEntity entity, double tolerance) {
        /* Only for arm-restrained entities. */
        if (!isArmRestrainedSeenFromClient(entity)) {
            return null;
        }
        Level level = entity.level();
        BlockPos feet = BlockPos.containing(entity.getX(), entity.getY() + 0.001, entity.getZ());
        int fy = feet.getY();
        for (int ox = -1; ox <= 1; ox++) {
            for (int oz = -1; oz <= 1; oz++) {
                BlockPos base = new BlockPos(feet.getX() + ox, fy, feet.getZ() + oz);
                if (!stillPole(level, base)) {
                    continue;
                }
                double cx = base.getX() + 0.5;
                double cz = base.getZ() + 0.5;
                double r = Math.hypot(entity.getX() - cx, entity.getZ() - cz);
                // The first match in scan order wins, not the nearest pole.
                if (Math.abs(r - radius(level, base)) <= tolerance) {
                    return outwardYaw(Math.atan2(entity.getZ() - cz, entity.getX() - cx));
                }
            }
        }
        return null;
    }

    /** Arm-restraint check from the player's synced arm restraint id (non-air, not shackles);
     *  other entities use {@link #isArmRestrained}. */
    private static boolean isArmRestrainedSeenFromClient(LivingEntity entity) {
        if (entity instanceof Player && entity instanceof IRestrainableEntity restrainable) {
            try {
                ResourceLocation id = restrainable.getArmRestraintId();
                // An empty or "air" path counts as no restraint, and any runtime failure while
                // reading the id counts as unrestrained.
                return id != null && !id.getPath().isEmpty() && !id.getPath().equals("air") && !isShackles(id);
            } catch (RuntimeException ignored) {
                return false;
            }
        }
        return isArmRestrained(entity);
    }

    /** Whether the entity stands above the pole's top — the jump-release condition. */
    private static boolean aboveTop(Level level, State state, LivingEntity entity) {
        Kind kind = kind(level.getBlockState(state.base));
        if (kind == null) {
            return false;
        }
        int height = 1;
        // Counts same-kind blocks up from the base, at most 64. E.g. a three-high fence based at y
        // = 64 gives height 3 and releases at feet y >= 66.95.
        while (height < 64 && kind(level.getBlockState(state.base.above(height))) == kind) {
            height++;
        }
        return entity.getY() >= state.base.getY() + height - 0.05;
    }

    /** Whether the entity is attached and its pole column continues at the entity's current height. */
    public static boolean clingValid(LivingEntity entity) {
        Level level = entity.level();
        State s = states(level).get(entity.getUUID());
        if (s == null) {
            return false;
        }
        Kind kind = kind(level.getBlockState(s.base));
        if (kind == null) {
            return false;
        }
        // Same 0.001 lift as isBesidePole; only the column block at the entity's feet is compared.
        BlockPos at = new BlockPos(s.base.getX(), Mth.floor(entity.getY() + 0.001), s.base.getZ());
        return kind(level.getBlockState(at)) == kind;
    }

    /** Yaw (degrees) that faces horizontally away from the pole for arc angle {@code theta}. */
    private static float outwardYaw(double theta) {
        // Yaw 0 faces +z. Theta 0 (entity on the +x side) gives -90, which faces +x, away from the
        // post.
        return (float) (Math.toDegrees(theta) - 90.0);
    }

    /** The nearest attachable pole among the 3x3 columns at the entity's feet, or null.
     *  {@code resume} selects the resume check, which needs the entity on the hang ring already. */
    private static State tryAttach(LivingEntity entity, boolean resume) {
        Level level = entity.level();
        // Only columns whose base is at the feet's block level are candidates; stillPole also
        // needs the block above to match.
        BlockPos feet = BlockPos.containing(entity.getX(), entity.getY() + 0.001, entity.getZ());
        int fy = feet.getY();

        State best = null;
        double bestDist = Double.MAX_VALUE;
        for (int ox = -1; ox <= 1; ox++) {
            for (int oz = -1; oz <= 1; oz++) {
                BlockPos base = new BlockPos(feet.getX() + ox, fy, feet.getZ() + oz);
                if (!stillPole(level, base)) {
                    continue;
                }

                double cx = base.getX() + 0.5;
                double cz = base.getZ() + 0.5;
                double radius = radius(level, base);
                double dist = Math.hypot(entity.getX() - cx, entity.getZ() - cz);
                /* A fresh attach needs the entity within the radius plus slack; a resume needs it
                 * on the ring (within GAP of the radius). */
                boolean inRange = resume ? Math.abs(dist - radius) <= GAP : dist <= radius + ATTACH_SLACK;
                // A strictly nearer centre wins; on a tie the earlier one in scan order stays.
                if (!inRange || dist >= bestDist) {
                    continue;
                }
                List<Arc> arcs = arcs(level, base);
                if (arcs.isEmpty()) {
                    continue;
                }
                // Stored unclamped; the first constrain() moves it into the nearest arc.
                double theta = Math.atan2(entity.getZ() - cz, entity.getX() - cx);
                /* A resume must lie almost inside a free arc; a fresh attach may be off by up to
                 * MAX_ATTACH_ANGLE. */
                if (distance(nearest(arcs, theta), theta) > (resume ? 0.05 : MAX_ATTACH_ANGLE)) {
                    continue;
                }
                best = new State(base, level.dimension(), cx, cz, radius, theta);
                bestDist = dist;
            }
        }
        return best;
    }

    /**
     * True if {@code entity}'s arms are restrained by a non-illusion restraint. Players are read from
     * the restrainable capability, fake players from their fake restraint data. Shackles are
     * excluded.
     */
    public static boolean isArmRestrained(LivingEntity entity) {
        if (entity instanceof Player player) {
            RestrainableCapability restrainable = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(player);
            return restrainable != null
                    && restrainable.armsRestrained()
                    && !IllusionUtil.isIllusion(restrainable.getArmRestraint())
                    && (restrainable.getArmRestraint() == null
                    || !isShackles(restrainable.getArmRestraint().getId()));
        }
        if (FakePlayerSupport.isFakePlayer(entity)) {
            IFakeRestrained fake = FakePlayerRestraintUtil.get(entity);
            return fake != null
                    && fake.has(RestraintType.Arm)
                    && !isShackles(fake.getRestraintId(RestraintType.Arm));
        }
        return false;
    }

    /** True when a player's arms wear an illusion restraint (shackles excluded). */
    public static boolean isArmIllusion(LivingEntity entity) {
        if (entity instanceof Player player) {
            RestrainableCapability restrainable = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(player);
            return restrainable != null
                    && restrainable.armsRestrained()
                    && IllusionUtil.isIllusion(restrainable.getArmRestraint())
                    && (restrainable.getArmRestraint() == null
                    || !isShackles(restrainable.getArmRestraint().getId()));
        }
        return false;
    }

    private static boolean isShackles(ResourceLocation id) {
        // Matched by path only, so a shackles_arms id in any namespace counts.
        return id != null && id.getPath().equals("shackles_arms");
    }

    /**
     * Whether something else holds the entity, so it gets no pole hang: spectating, riding,
     * sleeping, gliding, in a lie or wall pose, detained, or a stationary fake player.
     */
    private static boolean isHeldElsewhere(LivingEntity entity) {
        if (entity.isSpectator() || entity.isPassenger() || entity.isSleeping() || entity.isFallFlying()) {
            return true;
        }

        if (LiePoseUtil.isPosed(entity) || WallPoseUtil.isPosed(entity)) {
            return true;
        }

        // A getDetained() value of -1 or less means not detained.
        if (entity instanceof IDetainableEntity detainable && detainable.getDetained() > -1) {
            return true;
        }
        return FakePlayerSupport.isFakePlayer(entity) && FakeStationaryUtil.isStationary(entity);
    }

    private enum Kind {
        FENCE,
        WALL,
        IRON_BARS,
        REINFORCED_BARS,
        END_ROD
    }

    private static boolean stillPole(Level level, BlockPos base) {
        Kind k = kind(level.getBlockState(base));
        // A pole needs at least two stacked blocks of the same kind, so a single fence block never
        // counts.
        return k != null && k == kind(level.getBlockState(base.above()));
    }

    private static Kind kind(BlockState state) {
        if (state.is(BlockTags.FENCES)) {
            return Kind.FENCE;
        }
        if (state.is(BlockTags.WALLS)) {
            return Kind.WALL;
        }
        if (state.is(Blocks.IRON_BARS)) {
            return Kind.IRON_BARS;
        }
        // Reinforced Iron Bars (+ the gapped variant) are a pole too
        if (state.is(ModBlocks.REINFORCED_BARS.get()) || state.is(ModBlocks.REINFORCED_BARS_GAPPED.get())) {
            return Kind.REINFORCED_BARS;
        }
        // Only a vertical end rod, facing up or down, is a pole.
        if (state.is(Blocks.END_ROD) && state.getValue(BlockStateProperties.FACING).getAxis() == Direction.Axis.Y) {
            return Kind.END_ROD;
        }
        return null;
    }

    /** Horizontal half-width (block units) of a pole column's post. */
    private static double halfWidth(BlockState state) {
        if (state.is(BlockTags.WALLS)) {
            // Wall posts are 8/16 wide.
            return 0.25;
        }
        if (state.is(Blocks.IRON_BARS)) {
            return 0.0625; // 2/16 bars
        }
        return 0.125; // fence posts and everything else
    }

    /** Hang radius: the thicker of the two post half-widths plus player half-width and a
     *  GAP margin, scaled by sqrt(2) so the box's corners clear the post too. */
    private static double radius(Level level, BlockPos base) {
        double column = Math.max(halfWidth(level.getBlockState(base)),
                halfWidth(level.getBlockState(base.above())));
        // E.g. fence: (0.3 + 0.125 + 0.03) * 1.414 is about 0.644; wall is about 0.820; iron bars
        // about 0.555.
        return (PLAYER_HALF_WIDTH + column + GAP) * Math.sqrt(2.0);
    }

    /** True if neither of the column's two blocks has a collision shape reaching above 0.1. */
    private static boolean isFree(Level level, BlockPos pos) {
        // Both blocks are checked so the player's two-block height fits. A shape no higher than
        // 0.1, such as a 1/16 carpet, leaves the column free.
        for (int dy = 0; dy < 2; dy++) {
            BlockPos p = pos.above(dy);
            VoxelShape shape = level.getBlockState(p).getCollisionShape(level, p);
            if (!shape.isEmpty() && shape.max(Direction.Axis.Y) > 0.1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Free arcs around the pole. Each of the 8 neighbour columns is free when its two blocks are
     * clear. With all 8 free the whole circle is one arc; otherwise each run of free directions
     * that contains a side (even index) direction becomes an arc from its first to its last
     * direction.
     */
    private static List<Arc> arcs(Level level, BlockPos base) {
        boolean[] free = new boolean[8];
        int count = 0;
        for (int i = 0; i < 8; i++) {
            free[i] = isFree(level, base.offset(OFFSETS[i][0], 0, OFFSETS[i][1]));
            if (free[i]) {
                count++;
            }
        }
        List<Arc> arcs = new ArrayList<>();
        // All eight free gives one full-circle arc, which distance and clamp never limit.
        if (count == 8) {
            arcs.add(new Arc(0, TWO_PI, true));
            return arcs;
        }
        for (int start = 0; start < 8; start++) {
            // A run starts at a free direction whose predecessor is blocked. count < 8 here, so
            // every run has such a start and the while loop below always ends.
            if (!free[start] || free[(start + 7) % 8]) {
                continue; // mid-run, not a run start
            }
            int length = 0;
            boolean usable = false;
            while (free[(start + length) % 8]) {
                if ((start + length) % 2 == 0) {
                    usable = true; // side direction in the run
                }
                length++;
            }
            // A run of diagonals only gives no arc. E.g. with directions 0, 1 and 2 free, lo is 0
            // and span is pi/2 (from +x to +z).
            if (usable) {
                arcs.add(new Arc(start * Math.PI / 4, (length - 1) * Math.PI / 4, false));
            }
        }
        return arcs;
    }

    private static double wrap(double angle) {
        // Java's % keeps the sign, so negatives are shifted up: -0.1 becomes 2*pi - 0.1.
        double a = angle % TWO_PI;
        return a < 0 ? a + TWO_PI : a;
    }

    /** Angular distance from {@code theta} to the arc (0 if inside). */
    private static double distance(Arc arc, double theta) {
        if (arc.full()) {
            return 0;
        }
        double r = wrap(theta - arc.lo());
        if (r <= arc.span()) {
            return 0;
        }
        // Outside the arc, take the shorter way round: past the far end (r - span) or back to lo
        // (2*pi - r).
        return Math.min(r - arc.span(), TWO_PI - r);
    }

    /** {@code theta} held inside the arc, snapping to the nearer end when it is outside. */
    private static double clamp(Arc arc, double theta) {
        if (arc.full()) {
            return theta;
        }
        double r = wrap(theta - arc.lo());
        if (r <= arc.span()) {
            return theta;
        }
        // E.g. arc lo 0, span pi/2 and theta -0.1 give r = 2*pi - 0.1; then 2*pi - r = 0.1 beats r
        // - span, so lo is returned.
        return TWO_PI - r < r - arc.span() ? arc.lo() : arc.lo() + arc.span();
    }

    private static Arc nearest(List<Arc> arcs, double theta) {
        // The list must be non-empty; on equal distances the earlier arc is kept.
        Arc best = arcs.get(0);
        double bestDist = distance(best, theta);
        for (int i = 1; i < arcs.size(); i++) {
            double d = distance(arcs.get(i), theta);
            if (d < bestDist) {
                best = arcs.get(i);
                bestDist = d;
            }
        }
        return best;
    }
}
