// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client;

import com.lazrproductions.cuffed.entity.animation.HumanoidAnimationHelper;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The client: its player and level while connected, its options, HUD and screen. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    @Nullable public Screen screen;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    @Nullable private ClientPacketListener connection;
    @Nullable private MinecraftServer server;

    public static Minecraft getInstance() { return INSTANCE; }

    @Nullable public ClientPacketListener getConnection() { return connection; }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        // The screen is sized at a fixed 320 by 240 and the replaced screen gets no removed()
        // call, unlike the game, which sizes it to the window's scaled width and height and calls
        // removed() on the old one.
        if (screen != null) screen.init(this, 320, 240);
    }

    /** Joins a server: it places a player for the profile, and this client gets its own copy of that player. */
    public ServerPlayer joinServer(MinecraftServer server, GameProfile profile) {
        return server.getPlayerList().placeNewPlayer(profile, serverPlayer -> {
            this.server = server;
            level = new ClientLevel(serverPlayer.level().dimension());
            player = new LocalPlayer(level, profile);
            player.setId(serverPlayer.getId());
            player.setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
            level.addEntity(player);
            connection = new ClientPacketListener();
        });
    }

    /** Leaves the server: the logging-out event, then the server logs the player out. */
    public void disconnect() {
        if (player == null) return;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player));
        ServerPlayer serverPlayer = server.getPlayerList().getPlayer(player.getUUID());
        if (serverPlayer != null) server.getPlayerList().remove(serverPlayer);
        player = null;
        level = null;
        connection = null;
        screen = null;
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        // Only entities are ticked between the two tick events; the game's tick also ticks the
        // open screen and the HUD.
        if (level != null) level.tickEntities();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** One frame: the GUI-render event and the HUD layers, then each living entity. */
    public GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre());
        gui.render(graphics, DeltaTracker.ONE);
        if (level != null) {
            for (Entity e : level.entitiesForRendering()) if (e instanceof LivingEntity living) renderEntity(living, new PoseStack());
        }
        return graphics;
    }

    /** Renders one entity: the render events around its model's pose (Cuffed poses restrained arms). */
    @Nullable
    public HumanoidModel<LivingEntity> renderEntity(LivingEntity entity, PoseStack poseStack) {
        if (NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, 1.0F, poseStack)).isCanceled()) return null;
        HumanoidModel<LivingEntity> model = new HumanoidModel<>();
        if (entity instanceof Player p && p.restrainable.armsRestrained()) {
            HumanoidAnimationHelper.animateArmsTiedBack(entity, model, 0, 0, 1.0F, entity.getYHeadRot(), entity.getXRot());
        }
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, 1.0F, poseStack));
        return model;
    }
}
