// Stand-in for Forge 1.20.1's FMLEnvironment: only the members tetrawear calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * The stand-in host is the game client with its integrated server.
     */
    public static final Dist dist = Dist.CLIENT;
}
