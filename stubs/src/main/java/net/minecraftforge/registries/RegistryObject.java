// Stand-in for Forge's RegistryObject: filled when its registry's RegisterEvent is posted.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    public ResourceLocation getId() { return id; }

    void fill(T value) { this.value = value; }

    @Override
    public T get() {
        // This throws IllegalStateException where Forge's get throws NullPointerException.
        if (value == null) throw new IllegalStateException("Registry Object not present: " + id);
        return value;
    }
}
