// Stand-in for Forge 1.20.1's Dist: only the members tetrawear calls.
package net.minecraftforge.api.distmarker;

/**
 * The physical side: the game client (which runs its own integrated server) or a dedicated
 * server.
 */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
