// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

public class DamageSources {
    private static final DamageSource GENERIC = new DamageSource("generic");

    /** generic() */
    public DamageSource m_269264_() { return GENERIC; }
}
