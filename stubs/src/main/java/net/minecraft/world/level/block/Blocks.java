// Stand-in for Minecraft's Blocks: those the mod names, the terrain's, and a log, leaves and stone, with vanilla hardness.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Water and fire are plain Blocks here, while Minecraft uses LiquidBlock and FireBlock with their
 * own behaviour; the hardness values are Minecraft's.
 */
public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.m_284310_().air()));
    public static final Block STONE = register("stone", new Block(Properties.m_284310_().m_60913_(1.5f, 6f)));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.m_284310_().m_60978_(2f)));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.m_284310_().m_60978_(0.2f).m_60955_()));
    /** WATER */
    public static final Block f_49990_ = register("water", new Block(Properties.m_284310_().m_60978_(100f).liquid()));
    /** SAND */
    public static final Block f_49992_ = register("sand", new Block(Properties.m_284310_().m_60978_(0.5f)));
    /** OBSIDIAN */
    public static final Block f_50080_ = register("obsidian", new Block(Properties.m_284310_().m_60913_(50f, 1200f)));
    /** FIRE */
    public static final Block f_50083_ = register("fire", new Block(Properties.m_284310_().noCollision()));
    /** SNOW (snow layer) */
    public static final Block f_50125_ = register("snow", new SnowLayerBlock(Properties.m_284310_().m_60978_(0.1f).noCollision()));
    /** TALL_GRASS */
    public static final Block f_50359_ = register("tall_grass", new Block(Properties.m_284310_().noCollision()));
    /** GRASS_BLOCK */
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_().m_60978_(0.6f)));
    /** DIRT */
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5f)));
    /** CRYING_OBSIDIAN */
    public static final Block f_50723_ = register("crying_obsidian", new Block(Properties.m_284310_().m_60913_(50f, 1200f)));
    /** RESPAWN_ANCHOR */
    public static final Block f_50724_ = register("respawn_anchor", new Block(Properties.m_284310_().m_60913_(50f, 1200f)));
    /** BEDROCK */
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1f, 3600000f)));

    static {
        BlockTags.f_13106_.add(OAK_LOG);
        BlockTags.f_13035_.add(OAK_LEAVES);
    }

    private static Block register(String name, Block block) {
        return ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
    }
}
