// Stand-in for Minecraft's BlockTags; Blocks adds the members the stand-in defines.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    /** LEAVES */
    public static final TagKey<Block> f_13035_ = new TagKey<>();
    /** FLOWERS */
    public static final TagKey<Block> f_13041_ = new TagKey<>();
    /** PLANKS */
    public static final TagKey<Block> f_13090_ = new TagKey<>();
    /** LOGS */
    public static final TagKey<Block> f_13106_ = new TagKey<>();
}
