// Stand-in for Minecraft's StateDefinition: a block's properties and its states, one object per combination.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();

    private StateDefinition(O owner, List<Property<?>> properties) {
        this.owner = owner;
        this.properties = properties;
    }

    /** any(): every property at its first value */
    public S m_61090_() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) values.put(property, property.getPossibleValues().get(0));
        return with(values);
    }

    S with(Map<Property<?>, Comparable<?>> values) {
        // States are made on first request, not all at build time as in Minecraft.
        return states.computeIfAbsent(values, v -> (S) new BlockState((Block) owner, v, (StateDefinition<Block, BlockState>) this));
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        /** add(properties...) */
        public Builder<O, S> m_61104_(Property<?>... added) {
            // A repeated property name is not rejected, unlike Minecraft's builder.
            properties.addAll(List.of(added));
            return this;
        }

        public StateDefinition<O, S> create() { return new StateDefinition<>(owner, properties); }
    }
}
