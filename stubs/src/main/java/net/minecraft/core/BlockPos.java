// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos containing(Vec3 p) {
        return new BlockPos((int) Math.floor(p.f_82479_), (int) Math.floor(p.f_82480_), (int) Math.floor(p.f_82481_));
    }

    /** offset(dx, dy, dz) */
    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz); }

    /** above(n) */
    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); }

    /** above() */
    public BlockPos m_7494_() { return m_6630_(1); }

    /** below() */
    public BlockPos m_7495_() { return m_6630_(-1); }
}
