// Stand-in for Minecraft 1.20.1's MinecraftServer: only the members tetrawear calls.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;

import standin.Game;

/**
 * The stand-in host's integrated server.
 */
public class MinecraftServer {

    /** registryAccess: the server's registries, which its levels share. */
    public RegistryAccess m_206579_() {
        return Game.serverLevel().m_9598_();
    }
}
