// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;

/** This client's player: each tick reads the movement keys, lets the input event change them, then moves by its motion. */
public class LocalPlayer extends AbstractClientPlayer {
    public final Input input = new Input();

    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    @Override
    public void tick() {
        input.tick(Minecraft.getInstance().options);
        setShiftKeyDown(input.shiftKeyDown);
        super.tick();
    }

    @Override
    protected void aiStep() {
        NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
        setPos(getX() + getDeltaMovement().x, getY() + getDeltaMovement().y, getZ() + getDeltaMovement().z);
    }
}
