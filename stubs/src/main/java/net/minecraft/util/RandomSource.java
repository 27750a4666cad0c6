// Stand-in for Minecraft 1.20.1's RandomSource: only the members tetrawear calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** nextFloat, in [0, 1) */
    float m_188501_();

    /** nextInt(bound), in [0, bound) */
    int m_188503_(int bound);

    /** nextDouble, in [0, 1) */
    double m_188500_();

    static RandomSource create() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public float m_188501_() {
                return random.nextFloat();
            }

            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            public double m_188500_() {
                return random.nextDouble();
            }
        };
    }
}
