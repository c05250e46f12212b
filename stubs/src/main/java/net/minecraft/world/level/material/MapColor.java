// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public record MapColor(int id) {
    /** METAL */
    public static final MapColor f_283906_ = new MapColor(6);
    /** COLOR_BLACK */
    public static final MapColor f_283927_ = new MapColor(29);
}
