// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public class ItemStack {
    /**
     * Empty only by null item, unlike Minecraft.
     */
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    /** isEmpty() */
    public boolean m_41619_() { return item == null; }
}
