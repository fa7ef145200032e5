/*
 * Registers the mod's attachment types through one deferred register. Each type is built from a
 * factory and serialized by a shared adapter that maps NbtState to a CompoundTag. The suppliers
 * resolve only after register(modBus) has attached the deferred register to the mod bus and
 * registration has run. Necklace and collar share the WornItem class but are separate attachments,
 * so one entity can hold both.
 */
package com.example.cuffedaddon.init;

import com.example.cuffedaddon.capability.NbtState;
import com.example.cuffedaddon.capability.WornItem;
import com.example.cuffedaddon.fakeplayer.FakeRestrained;
import com.example.cuffedaddon.picker.PickedState;
import com.example.cuffedaddon.pose.LiePose;
import com.example.cuffedaddon.pose.WallPose;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Per-entity state kept as attachments and saved with the entity through {@link NbtState}.
 */
public final class ModAttachments {

	private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
			DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "cuffedaddon");

	/**
	 * Each factory makes the default value an entity gets the first time getData is called for
	 * that type.
	 */
	public static final Supplier<AttachmentType<LiePose>> LIE_POSE = register("lie_pose", LiePose::new);
	public static final Supplier<AttachmentType<WallPose>> WALL_POSE = register("wall_pose", WallPose::new);
	public static final Supplier<AttachmentType<WornItem>> NECKLACE = register("necklace", WornItem::new);
	/**
	 * It uses the same class as NECKLACE but a different id, so the collar and necklace states are
	 * stored apart.
	 */
	public static final Supplier<AttachmentType<WornItem>> COLLAR = register("collar", WornItem::new);
	public static final Supplier<AttachmentType<FakeRestrained>> FAKE_RESTRAINTS = register("fake_restraints", FakeRestrained::new);
	public static final Supplier<AttachmentType<PickedState>> PICKED = register("picked", PickedState::new);

	private ModAttachments() {
	}

	/**
	 * The NbtState bound lets the one serializer call serializeNBT and deserializeNBT for every
	 * type.
	 */
	private static <T extends NbtState> Supplier<AttachmentType<T>> register(String name, Supplier<T> factory) {
		return ATTACHMENT_TYPES.register(name, () -> AttachmentType.builder(factory)
				.serialize(new IAttachmentSerializer<CompoundTag, T>() {
					@Override
					public T read(IAttachmentHolder holder, CompoundTag tag, HolderLookup.Provider provider) {
						// Loading starts from a fresh default and lets deserializeNBT fill it from
						// the tag.
						T state = factory.get();
						state.deserializeNBT(tag);
						return state;
					}

					@Override
					public CompoundTag write(T state, HolderLookup.Provider provider) {
						// The registry provider goes unused, because each state writes its own NBT
						// without registry access.
						return state.serializeNBT();
					}
				}).build());
	}

	public static void register(IEventBus modBus) {
		// Called from the mod constructor; the suppliers above depend on this call to resolve.
		ATTACHMENT_TYPES.register(modBus);
	}
}
