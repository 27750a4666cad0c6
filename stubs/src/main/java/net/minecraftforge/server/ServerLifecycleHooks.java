// Stand-in for Forge 1.20.1's ServerLifecycleHooks: only the members tetrawear calls.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static final MinecraftServer server = new MinecraftServer();

    /** The running server: in the stand-in host, always its integrated one. */
    public static MinecraftServer getCurrentServer() {
        return server;
    }
}
