// Stand-in for Minecraft's LivingEntity: health, effects by type and equipment; each tick first posts LivingTickEvent.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LivingEntity extends Entity {
    public float health;
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    public final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    public LivingEntity(EntityType<?> type, Level level, float health) {
        super(type, level);
        this.health = health;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_21224_()) return false;
        // Damage comes off health directly, clamped at 0; Minecraft also applies armour,
        // invulnerability frames and death.
        health = Math.max(0, health - amount);
        return true;
    }

    /** isDeadOrDying() */
    public boolean m_21224_() { return health <= 0; }

    /** addEffect(effect) */
    public boolean m_7292_(MobEffectInstance effect) {
        // Replaces an effect of the same type, where Minecraft merges it instead.
        effects.put(effect.effect, effect);
        return true;
    }

    /** getItemBySlot(slot) */
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        effects.values().removeIf(effect -> --effect.duration <= 0);
        super.tick();
    }
}
