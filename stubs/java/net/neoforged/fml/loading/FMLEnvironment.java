// Stand-in for NeoForge's loader (FML), not the real class.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The side this process runs: a client (with its integrated server) or a dedicated server. */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
