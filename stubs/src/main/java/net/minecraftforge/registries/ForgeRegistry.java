// Stand-in for Forge's registry of one kind of game object, keyed by name.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public <T extends V> T register(ResourceLocation id, T value) {
        entries.put(id, value);
        keys.put(value, id);
        return value;
    }

    /**
     * Missing names give null; Forge's defaulted registries, such as blocks, return their default
     * instead.
     */
    public V getValue(ResourceLocation id) { return entries.get(id); }

    public ResourceLocation getKey(V value) { return keys.get(value); }
}
