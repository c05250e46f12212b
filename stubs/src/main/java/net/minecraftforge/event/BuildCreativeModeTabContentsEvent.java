// Stand-in for Forge's BuildCreativeModeTabContentsEvent: collects the items of one creative tab.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey tab;
    private final List<Item> items = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey tab) { this.tab = tab; }

    public ResourceKey getTabKey() { return tab; }

    /**
     * This stores bare Items and keeps duplicates; Forge's event builds ItemStacks with a
     * visibility.
     */
    public void accept(Supplier<? extends Item> item) { items.add(item.get()); }

    public List<Item> getItems() { return items; }
}
