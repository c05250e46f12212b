// Stand-in for Minecraft's BlockState: a block with one value for each of its properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Any liquid block gives the water fluid state, and solid rendering is judged from flags rather
 * than shapes, unlike Minecraft.
 */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<Block, BlockState> definition;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
        this.block = block;
        this.values = values;
        this.definition = definition;
    }

    public Block getBlock() { return block; }

    /** is(block) */
    public boolean m_60713_(Block other) { return block == other; }

    /** is(tag) */
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(block); }

    /** isAir() */
    public boolean m_60795_() { return block.properties().air; }

    /** getDestroySpeed(level, pos): the hardness, -1 for unbreakable */
    public float m_60800_(BlockGetter level, BlockPos pos) { return block.properties().hardness; }

    /** isSolidRender(level, pos) */
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return blocksMotion() && !block.properties().noOcclusion; }

    /** getFluidState() */
    public FluidState m_60819_() { return block.properties().liquid ? FluidState.WATER : FluidState.EMPTY; }

    public boolean blocksMotion() { return block.properties().solid; }

    /** getValue(property) */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property.getName() + " of " + this);
        return (T) values.get(property);
    }

    /** setValue(property, value) */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property.getName() + " to " + value + " on " + this);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return definition.with(changed);
    }

    @Override
    public String toString() {
        // Follows Minecraft's block plus [name=value,...] form, save that the block part has no
        // Block{} wrapper.
        if (values.isEmpty()) return block.toString();
        return block + values.entrySet().stream().map(e -> e.getKey().getName() + "=" + e.getValue())
                .collect(Collectors.joining(",", "[", "]"));
    }
}
