// The stand-in world's blocks: placed states over flat terrain (bedrock -64, dirt -63..-62, grass -61).
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;

public class Terrain {
    public static final int MIN_Y = -64, MAX_Y = 319, GROUND_Y = -61;

    /** Placed states by column (x, z), then by y. */
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();

    /**
     * x fills the high 32 bits and z the low 32; the mask keeps a negative z from sign-extending
     * over x, so x 1, z -1 gives 0x00000001FFFFFFFF.
     */
    private static long column(int x, int z) { return ((long) x << 32) ^ (z & 0xffffffffL); }

    private static BlockState base(int y) {
        if (y == MIN_Y) return Blocks.f_50752_.m_49966_();
        if (y > MIN_Y && y < GROUND_Y) return Blocks.f_50493_.m_49966_();
        if (y == GROUND_Y) return Blocks.f_50440_.m_49966_();
        // Any other y, including heights beyond MIN_Y and MAX_Y, is air here.
        return Blocks.AIR.m_49966_();
    }

    public BlockState get(BlockPos pos) { return get(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()); }

    private BlockState get(int x, int y, int z) {
        TreeMap<Integer, BlockState> placed = columns.get(column(x, z));
        BlockState state = placed == null ? null : placed.get(y);
        return state != null ? state : base(y);
    }

    public void set(BlockPos pos, BlockState state) {
        TreeMap<Integer, BlockState> placed = columns.computeIfAbsent(column(pos.m_123341_(), pos.m_123343_()), c -> new TreeMap<>());
        // Writing back the base state drops the entry, so forEachPlaced lists only changes; the
        // test is by identity. The column map is created even then and may stay empty.
        if (state == base(pos.m_123342_())) placed.remove(pos.m_123342_());
        else placed.put(pos.m_123342_(), state);
    }

    /** One above the highest block the height map counts, or the bottom of the world. */
    public int height(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> placed = columns.get(column(x, z));
        // Nothing above the highest placed y or GROUND_Y can count, so the scan starts there; in
        // an untouched column, for a type counting the block at -61, the result is -60.
        int top = placed == null || placed.isEmpty() ? GROUND_Y : Math.max(GROUND_Y, placed.lastKey());
        for (int y = top; y >= MIN_Y; y--) {
            if (type.counts(get(x, y, z))) return y + 1;
        }
        return MIN_Y;
    }

    /** Every placed or changed block. */
    public void forEachPlaced(BiConsumer<BlockPos, BlockState> action) {
        // The shift gives x back with its sign and the int cast gives z; columns come in HashMap
        // order, and blocks within one column from low y up.
        columns.forEach((key, placed) -> placed.forEach((y, state) ->
                action.accept(new BlockPos((int) (key >> 32), y, (int) (long) key), state)));
    }
}
