// Stand-in for Minecraft's ParticleTypes: the particles the mod adds.
package net.minecraft.core.particles;

/**
 * Holds only the particles the mod uses, not Minecraft's full set, and each type is a plain object
 * known by its id string rather than an entry in the particle type registry.
 */
public class ParticleTypes {
    /** FLAME */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("minecraft:flame");
    /** ITEM_SNOWBALL */
    public static final SimpleParticleType f_123754_ = new SimpleParticleType("minecraft:item_snowball");
    /** LARGE_SMOKE */
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("minecraft:large_smoke");
    /** LAVA */
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("minecraft:lava");
    /** RAIN */
    public static final SimpleParticleType f_123761_ = new SimpleParticleType("minecraft:rain");
    /** SQUID_INK */
    public static final SimpleParticleType f_123765_ = new SimpleParticleType("minecraft:squid_ink");
    /** SPLASH */
    public static final SimpleParticleType f_123769_ = new SimpleParticleType("minecraft:splash");
    /** CAMPFIRE_COSY_SMOKE */
    public static final SimpleParticleType f_123777_ = new SimpleParticleType("minecraft:campfire_cosy_smoke");
    /** FALLING_HONEY */
    public static final SimpleParticleType f_123780_ = new SimpleParticleType("minecraft:falling_honey");
    /** ASH */
    public static final SimpleParticleType f_123783_ = new SimpleParticleType("minecraft:ash");
    /** WHITE_ASH */
    public static final SimpleParticleType f_123790_ = new SimpleParticleType("minecraft:white_ash");
    /** CLOUD */
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("minecraft:cloud");
    /** ENCHANT */
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("minecraft:enchant");
    /** SNOWFLAKE */
    public static final SimpleParticleType f_175821_ = new SimpleParticleType("minecraft:snowflake");
}
