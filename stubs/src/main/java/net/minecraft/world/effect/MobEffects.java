// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

public class MobEffects {
    /** MOVEMENT_SLOWDOWN (Slowness) */
    public static final MobEffect f_19597_ = new MobEffect("minecraft:slowness");
}
