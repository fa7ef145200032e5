// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The client's copy of a level: the entities it was told of (each with its server id). */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

    public List<AbstractClientPlayer> players() {
        List<AbstractClientPlayer> players = new ArrayList<>();
        for (Entity e : getEntities()) if (e instanceof AbstractClientPlayer p) players.add(p);
        return players;
    }

    public Iterable<Entity> entitiesForRendering() { return getEntities(); }

    public void addEntity(Entity entity) { addFreshEntity(entity); }
}
