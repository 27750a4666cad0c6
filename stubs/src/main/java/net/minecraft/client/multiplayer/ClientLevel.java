// Stand-in for Minecraft 1.20.1's ClientLevel: only the members tetrawear calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * The client's copy of the level the player is in.
 */
public class ClientLevel extends Level {
    public ClientLevel(Biome biome) {
        super(true, biome);
    }
}
