// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client.model.geom;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
}
