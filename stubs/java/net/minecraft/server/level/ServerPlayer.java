// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private final MinecraftServer server;
    /** What this player was shown, newest last: the action bar, and the chat. */
    public final List<Component> actionBar = new ArrayList<>();
    public final List<Component> chat = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override public void displayClientMessage(Component message, boolean overlay) { (overlay ? actionBar : chat).add(message); }

    @Override public void sendSystemMessage(Component message) { chat.add(message); }

    public void teleportTo(ServerLevel to, double x, double y, double z, float yaw, float pitch) {
        // Unlike the game, a move within the same level skips connection.teleport, so
        // connection.teleports does not count it.
        if (to != level()) {
            level().removeEntity(this);
            to.addFreshEntity(this);
        }
        setPos(x, y, z);
        setYRot(yaw);
        setXRot(pitch);
    }

    /**
     * Takes a menu that is already built; the game's openMenu takes a MenuProvider.
     */
    public void openMenu(AbstractContainerMenu menu) {
        containerMenu = menu;
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
    }
}
