// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityInvulnerabilityCheckEvent;

/** An entity: a position, motion, rotation and the data attached to it; no physics. */
public abstract class Entity implements IAttachmentHolder {
    private static int nextId;
    private int id = ++nextId;
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    private boolean onGround;
    public float fallDistance;
    private int remainingFireTicks;
    private boolean invulnerable;
    @Nullable private Entity vehicle;
    private AABB boundingBox = new AABB(0, 0, 0, 0, 0, 0);
    @Nullable private RemovalReason removalReason;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    @Nullable public MinecraftServer getServer() { return level.getServer(); }

    public HolderLookup.Provider registryAccess() { return level.registryAccess(); }

    public DamageSources damageSources() { return level.damageSources(); }

    /**
     * Uses the Java class name here, while the game names an entity by its type.
     */
    public Component getName() { return Component.literal(getClass().getSimpleName()); }

    public Component getDisplayName() { return getName(); }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        // A fixed 0.6 by 1.8 box for every entity here, while the game sizes it from the entity's
        // dimensions.
        this.boundingBox = new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public void setDeltaMovement(double mx, double my, double mz) { setDeltaMovement(new Vec3(mx, my, mz)); }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    /**
     * Always false here, since no water is tracked.
     */
    public boolean isInWater() { return false; }

    public boolean isOnFire() { return remainingFireTicks > 0; }

    public void setRemainingFireTicks(int ticks) { this.remainingFireTicks = ticks; }

    public void clearFire() { remainingFireTicks = 0; }

    public boolean isPassenger() { return vehicle != null; }

    public void startRiding(@Nullable Entity vehicle) { this.vehicle = vehicle; }

    public boolean isSpectator() { return false; }

    public AABB getBoundingBox() { return boundingBox; }

    public void setBoundingBox(AABB box) { this.boundingBox = box; }

    public boolean isInvulnerable() { return invulnerable; }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    /** Asks the event bus, as NeoForge does, starting from the vanilla answer. */
    public boolean isInvulnerableTo(DamageSource source) {
        // The starting answer here is only the flag, without the game's checks for removal,
        // bypassing damage or fire immunity.
        return NeoForge.EVENT_BUS.post(new EntityInvulnerabilityCheckEvent(this, source, invulnerable)).isInvulnerable();
    }

    /**
     * Returns true whenever the entity is not invulnerable, while the game's base entity always
     * returns false.
     */
    public boolean hurt(DamageSource source, float amount) { return !isInvulnerableTo(source); }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void tick() {
        yRotO = yRot;
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
            // Hurts on every burning tick, while the game does so only once every 20 ticks.
            hurt(damageSources().onFire(), 1.0F);
        }
    }

    public boolean isAlive() { return removalReason == null; }

    public boolean isRemoved() { return removalReason != null; }

    @Nullable public RemovalReason getRemovalReason() { return removalReason; }

    public void remove(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        level.removeEntity(this);
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    public void kill() { remove(RemovalReason.KILLED); }

    public void sendSystemMessage(Component message) {}

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> type.create(this)); }

    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<T> getExistingData(AttachmentType<T> type) { return Optional.ofNullable((T) attachments.get(type)); }

    public <T> Optional<T> getExistingData(Supplier<AttachmentType<T>> type) { return getExistingData(type.get()); }

    /** Saves the serializable attachments, as the entity's save does. */
    public CompoundTag saveAttachments(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> type.write(tag, value, registries));
        return tag;
    }

    public void loadAttachments(CompoundTag tag, HolderLookup.Provider registries) {
        AttachmentType.readAll(this, tag, registries).forEach(attachments::put);
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
