/*
 * Checks the addon's network payloads in two ways. everyPayloadCrossesIntact sends one sample of
 * each registered payload through its codec and requires byte-identical re-encoding with nothing
 * left unread. The other tests send payloads through PacketDistributor to check that pose,
 * necklace, collar, fake player and flag state reach the client copy, and that server-bound
 * requests act for the sending player. State is changed on player and read back through
 * client.player.
 */
package com.example.cuffedaddon.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.collar.ShockCollarUtil;
import com.example.cuffedaddon.fakeplayer.FakePlayerRestraintUtil;
import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.init.ModEnchantments;
import com.example.cuffedaddon.necklace.NecklaceUtil;
import com.example.cuffedaddon.picker.PlayerPickerUtil;
import com.example.cuffedaddon.pose.LiePoseUtil;
import com.example.cuffedaddon.pose.WallPoseUtil;
import com.example.cuffedaddon.util.ItemNbt;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class PayloadTest extends HostTest {
    /**
     * Wraps an item as the Worn entry that the necklace and collar attachments read back through
     * deserializeNBT.
     */
    private static CompoundTag worn(ItemStack item) {
        CompoundTag tag = new CompoundTag();
        tag.put("Worn", ItemNbt.saveStack(item));
        return tag;
    }

    @Test
    void everyPayloadCrossesIntact() {
        // There is one sample per payload type, and edge values such as a negative yaw, a negative
        // timer and a fractional angle also pass through the codecs.
        List<CustomPacketPayload> samples = List.of(new FakeDetainedSyncPacket(7, 0), new FakeRestraintSyncPacket(7, new CompoundTag()),
                new IllusionLegsSyncPacket(7, true), new LiePoseSyncPacket(7, new CompoundTag()), new PolePoseReportPacket(1, 45.5f),
                new PolePoseSyncPacket(UUID.randomUUID(), true, -90f), new NecklaceSyncPacket(7, new CompoundTag()),
                new OriginalChatPacket("hello"), new PlayerPickedSelfSyncPacket(true), new ReleaseRestraintPacket(RestraintType.Leg),
                new RestraintTimerSyncPacket(-2), new ArmSelfTimerPacket(), new SetRestraintTimerPacket(InteractionHand.OFF_HAND, 3725),
                new ShockCollarStrugglePacket(), new ShockCollarSyncPacket(7, new CompoundTag()), new WallPoseSyncPacket(7, new CompoundTag()));
        // The sample ids must equal the registered ids exactly, so a registered payload without a
        // sample, or a sample without a registration, fails here.
        assertEquals(PayloadRegistrar.entries().keySet(), samples.stream().map(p -> p.type().id()).collect(java.util.stream.Collectors.toSet()));
        for (CustomPacketPayload sample : samples) {
            // The cast is unchecked because the registry holds codecs for many payload types; each
            // lookup uses the sample's own id, so the codec matches the sample.
            @SuppressWarnings("unchecked") StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec =
                    (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) PayloadRegistrar.entries().get(sample.type().id()).codec();
            byte[] sent = encode(codec, sample);
            // Decoding reads a new wrapper over the sent bytes, so the decoded payload depends
            // only on what was written.
            RegistryFriendlyByteBuf wire = new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(sent), BuiltInRegistries.ACCESS);
            // Comparing the re-encoded bytes avoids relying on each payload's equals, and the id
            // is used as the failure message.
            assertArrayEquals(sent, encode(codec, codec.decode(wire)), sample.type().id().toString());
            // Zero readable bytes means decode used exactly what encode wrote, no more and no
            // less.
            assertEquals(0, wire.readableBytes());
        }
    }

    private static byte[] encode(StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec, CustomPacketPayload payload) {
        // Encodes into a new heap buffer, then copies out exactly the readable bytes between the
        // reader and writer index.
        io.netty.buffer.ByteBuf raw = Unpooled.buffer();
        codec.encode(new RegistryFriendlyByteBuf(raw, BuiltInRegistries.ACCESS), payload);
        byte[] out = new byte[raw.readableBytes()];
        raw.readBytes(out);
        return out;
    }

    @Test
    void stateSyncsReachTheClientsCopy() {
        LiePoseUtil.setPosed(player, true);
        assertTrue(LiePoseUtil.isPosed(client.player));

        // The client copy is posed by hand, so only the sync sent by the release can clear it.
        client.player.getData(ModAttachments.WALL_POSE).setPosed(true);
        WallPoseUtil.release(player);
        assertFalse(WallPoseUtil.isPosed(client.player));

        player.getData(ModAttachments.NECKLACE).deserializeNBT(worn(new ItemStack(Items.CHAIN)));
        NecklaceUtil.sync(player);
        assertTrue(NecklaceUtil.get(client.player).isWearing());

        player.getData(ModAttachments.COLLAR).deserializeNBT(worn(new ItemStack(Items.STICK)));
        // Both sides start collared; taking the collar on the server returns the stick, and its
        // sync clears the client copy.
        client.player.getData(ModAttachments.COLLAR).deserializeNBT(worn(new ItemStack(Items.STICK)));
        assertTrue(ShockCollarUtil.takeCollarAsItem(player).is(Items.STICK));
        assertFalse(ShockCollarUtil.isCollared(player));
        assertFalse(client.player.getData(ModAttachments.COLLAR).isWearing());
    }

    @Test
    void fakePlayerAndFlagSyncsAreKeptOnTheClient() {
        Mob fake = new Mob(EntityType.ZOMBIE, client.level);
        client.level.addEntity(fake);
        CompoundTag restraints = new CompoundTag();
        // The tag names the arm restraint by its id, stored under the type name.
        restraints.putString("Arm", "cuffed:handcuffs");
        PacketDistributor.sendToPlayer(player, new FakeRestraintSyncPacket(fake.getId(), restraints));
        assertEquals("cuffed:handcuffs", FakePlayerRestraintUtil.get(fake).getRestraintId(RestraintType.Arm).toString());
        PacketDistributor.sendToPlayer(player, new FakeDetainedSyncPacket(fake.getId(), 0));
        // The detained sync changes only the detained value, and the arm restraint sent earlier
        // stays.
        assertEquals(0, FakePlayerRestraintUtil.get(fake).serializeNBT().getInt("Detained"));
        assertTrue(FakePlayerRestraintUtil.get(fake).has(RestraintType.Arm));

        PacketDistributor.sendToPlayer(player, new IllusionLegsSyncPacket(fake.getId(), true));
        // The client tracks illusion legs per entity id, and a false packet clears them again.
        assertTrue(IllusionLegsSyncPacket.hasIllusionLegs(fake.getId()));
        PacketDistributor.sendToPlayer(player, new IllusionLegsSyncPacket(fake.getId(), false));
        assertFalse(IllusionLegsSyncPacket.hasIllusionLegs(fake.getId()));

        CompoundTag picked = new CompoundTag();
        picked.putBoolean("Picked", true);
        // The server flag is set first so releasePicked has something to release, and its sync
        // clears the client's self flag.
        player.getData(ModAttachments.PICKED).deserializeNBT(picked);
        PacketDistributor.sendToPlayer(player, new PlayerPickedSelfSyncPacket(true));
        assertTrue(PlayerPickedSelfSyncPacket.isPickedSelf());
        PlayerPickerUtil.releasePicked(player);
        assertFalse(PlayerPickerUtil.isPicked(player));
        assertFalse(PlayerPickedSelfSyncPacket.isPickedSelf());
    }

    @Test
    void serverBoundRequestsActForTheSender() {
        var bob = join("Bob");
        // The text arrives unformatted, so Bob sees the asterisks as typed, after the sender's
        // name.
        PacketDistributor.sendToServer(new OriginalChatPacket("hi *all*"));
        assertEquals("<Alice> hi *all*", bob.chat.get(bob.chat.size() - 1).getString());

        ItemStack cuffs = enchant(new ItemStack(Items.STICK), ModEnchantments.ILLUSION, 1);
        player.restrainable.equip(player, restraint("cuffed:handcuffs", RestraintType.Arm, cuffs));
        player.restrainable.equip(player, restraint("cuffed:leg_cuffs", RestraintType.Leg, new ItemStack(Items.CHAIN)));
        // Only the Illusion arm cuffs can be released; the stick goes back to the first slot and
        // the plain leg cuffs stay on.
        PacketDistributor.sendToServer(new ReleaseRestraintPacket(RestraintType.Arm));
        PacketDistributor.sendToServer(new ReleaseRestraintPacket(RestraintType.Leg));
        assertEquals(null, player.restrainable.armRestraint);
        assertTrue(player.getInventory().getItem(0).is(Items.STICK) && player.getInventory().getItem(0).isEnchanted());
        assertTrue(player.restrainable.legRestraint != null, "a real restraint cannot be released");

        float health = player.getHealth();
        // Without a collar, struggling costs no health; once a collar is worn, the same packet
        // lowers the sender's health.
        PacketDistributor.sendToServer(new ShockCollarStrugglePacket());
        assertEquals(health, player.getHealth());
        player.getData(ModAttachments.COLLAR).deserializeNBT(worn(new ItemStack(Items.STICK)));
        PacketDistributor.sendToServer(new ShockCollarStrugglePacket());
        assertTrue(player.getHealth() < health);
    }
}
