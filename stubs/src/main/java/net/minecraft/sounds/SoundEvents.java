// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    /** BEACON_AMBIENT */
    public static final SoundEvent f_11737_ = new SoundEvent("minecraft:block.beacon.ambient");
    /** ELYTRA_FLYING */
    public static final SoundEvent f_11886_ = new SoundEvent("minecraft:item.elytra.flying");
    /** MINECART_RIDING */
    public static final SoundEvent f_12070_ = new SoundEvent("minecraft:entity.minecart.riding");
    /**
     * In Minecraft NOTE_BLOCK_BELL is a registry holder; here the holder is a lambda that always
     * returns this one unregistered event.
     */
    private static final SoundEvent NOTE_BLOCK_BELL = new SoundEvent("minecraft:block.note_block.bell");
    /** NOTE_BLOCK_BELL, a holder */
    public static final Holder<SoundEvent> f_12210_ = () -> NOTE_BLOCK_BELL;
    /** AMBIENT_UNDERWATER_ENTER */
    public static final SoundEvent f_12537_ = new SoundEvent("minecraft:ambient.underwater.enter");
    /** WATER_AMBIENT */
    public static final SoundEvent f_12540_ = new SoundEvent("minecraft:block.water.ambient");
    /** WEATHER_RAIN */
    public static final SoundEvent f_12541_ = new SoundEvent("minecraft:weather.rain");
    /** ZOMBIE_BREAK_WOODEN_DOOR */
    public static final SoundEvent f_12601_ = new SoundEvent("minecraft:entity.zombie.break_wooden_door");
}
