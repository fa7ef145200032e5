// Stand-in for the game (Minecraft), not the real class.
package com.mojang.blaze3d.vertex;

/** The render transform; here just the translation so far. */
public class PoseStack {
    public double x;
    public double y;
    public double z;

    public void translate(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
    }
}
