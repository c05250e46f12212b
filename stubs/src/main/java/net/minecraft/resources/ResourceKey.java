// Stand-in for Minecraft's ResourceKey: the name of an entry in a registry.
package net.minecraft.resources;

public class ResourceKey {
    private final ResourceLocation location;

    public ResourceKey(ResourceLocation location) { this.location = location; }

    @Override
    public String toString() { return location.toString(); }
}
