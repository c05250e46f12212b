// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    /**
     * Backed by java.util.Random, not Minecraft's own generators.
     */
    private final Random random = new Random();

    /** nextDouble() */
    public double m_188500_() { return random.nextDouble(); }

    /** nextFloat() */
    public float m_188501_() { return random.nextFloat(); }
}
