// Stand-in for Minecraft 1.20.1's Biome: only the members tetrawear calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

/**
 * The climate of a level: one temperature everywhere (0.8 is plains, below 0.15 snows, 2 is
 * desert). The setter is the host's.
 */
public class Biome {
    private float temperature;

    public Biome(float temperature) {
        this.temperature = temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    /** getTemperature */
    public float m_47505_(BlockPos pos) {
        return temperature;
    }
}
