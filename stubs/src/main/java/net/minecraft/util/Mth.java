// Stand-in for Minecraft 1.20.1's Mth: only the members tetrawear calls.
package net.minecraft.util;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class Mth {
    /** A random version 4 UUID from a fast, non-secure generator. */
    public static UUID m_14002_() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        long most = random.nextLong() & ~0xF000L | 0x4000L;
        long least = random.nextLong() & 0x3FFFFFFFFFFFFFFFL | 0x8000000000000000L;
        return new UUID(most, least);
    }

    /** clamp */
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp */
    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /** abs */
    public static int m_14040_(int value) {
        return Math.abs(value);
    }

    /**
     * Maps value from [fromMin, fromMax] onto [toMin, toMax], clamped to the ends: (2, 0, 4, 0.5, 1)
     * gives 0.75, and 8 gives 1.
     */
    public static double m_144851_(double value, double fromMin, double fromMax, double toMin, double toMax) {
        double delta = (value - fromMin) / (fromMax - fromMin);
        if (delta < 0) {
            return toMin;
        }
        return delta > 1 ? toMax : toMin + delta * (toMax - toMin);
    }
}
