// Stand-in for Minecraft's EntityType: a name and a way to make the entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

import java.util.function.BiFunction;

public class EntityType<T extends Entity> {
    /** LIGHTNING_BOLT */
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>("minecraft:lightning_bolt", LightningBolt::new);
    /** CHICKEN */
    public static final EntityType<LivingEntity> f_20555_ = new EntityType<>("minecraft:chicken", (type, level) -> new LivingEntity(type, level, 4));
    /**
     * Unlike Minecraft, where create makes a falling block, this null factory makes create throw
     * NullPointerException.
     */
    public static final EntityType<Entity> FALLING_BLOCK = new EntityType<>("minecraft:falling_block", null);
    public static final EntityType<Entity> PLAYER = new EntityType<>("minecraft:player", null);

    private final String name;
    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(String name, BiFunction<EntityType<T>, Level, T> factory) {
        this.name = name;
        this.factory = factory;
    }

    /** create(level) */
    public T m_20615_(Level level) { return factory.apply(this, level); }

    @Override
    public String toString() { return name; }
}
