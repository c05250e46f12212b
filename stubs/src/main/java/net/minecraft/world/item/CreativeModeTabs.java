// Stand-in for Minecraft's CreativeModeTabs: the tabs the mod fills.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    /** FUNCTIONAL_BLOCKS */
    public static final ResourceKey f_256791_ = new ResourceKey(new ResourceLocation("minecraft", "functional_blocks"));
    /** REDSTONE_BLOCKS */
    public static final ResourceKey f_257028_ = new ResourceKey(new ResourceLocation("minecraft", "redstone_blocks"));
}
