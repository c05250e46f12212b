// Stand-in for Minecraft's BlockHitResult: where a click hit a block; no job reads it.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult {
    public BlockHitResult(Vec3 location, BlockPos pos) {
    }
}
