// Stand-in for Minecraft's Vec3i: an integer position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class Vec3i {
    private final int x, y, z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX() */
    public int m_123341_() { return x; }

    /** getY() */
    public int m_123342_() { return y; }

    /** getZ() */
    public int m_123343_() { return z; }

    /** distToCenterSqr(position): from the centre of this block */
    public double m_203193_(Vec3 p) {
        return new Vec3(x + 0.5, y + 0.5, z + 0.5).distanceToSqr(p);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override
    public String toString() { return x + " " + y + " " + z; }
}
