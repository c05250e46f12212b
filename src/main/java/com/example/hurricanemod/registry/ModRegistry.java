/*
 * Declares three blocks, each with a matching block item and block entity type, through deferred
 * registers in the "hurricanemod" namespace, then places the items in two creative tabs. register
 * must be given the mod event bus during setup, because the RegistryObject fields only resolve
 * after Forge runs those registers. buildContents is found through the class-level subscriber
 * annotation on the mod bus, so it needs no manual hookup.
 */
package com.example.hurricanemod.registry;

import com.example.hurricanemod.blocks.AnemometerBlock;
import com.example.hurricanemod.blocks.AnemometerBlockEntity;
import com.example.hurricanemod.blocks.BarometricSensorBlock;
import com.example.hurricanemod.blocks.BarometricSensorBlockEntity;
import com.example.hurricanemod.blocks.StormShelterCoreBlock;
import com.example.hurricanemod.blocks.StormShelterCoreBlockEntity;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "hurricanemod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModRegistry {

    /**
     * Each register only collects suppliers, and Forge invokes them during its registry phase. A
     * path such as "barometric_sensor" can be reused across blocks, items and block entity types
     * because each belongs to a separate registry.
     */
    public static final DeferredRegister<Block>         BLOCKS        = DeferredRegister.create(ForgeRegistries.BLOCKS,        "hurricanemod");
    public static final DeferredRegister<Item>          ITEMS         = DeferredRegister.create(ForgeRegistries.ITEMS,         "hurricanemod");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES,   "hurricanemod");

    public static final RegistryObject<Block>                BAROMETRIC_SENSOR =
            BLOCKS.register("barometric_sensor", BarometricSensorBlock::new);
    /**
     * BAROMETRIC_SENSOR.get() is called inside the supplier, not at class load. This works because
     * Forge fills the block registry before items and block entity types. Calling get() directly
     * in a field initializer would fail because the block is not registered yet.
     */
    public static final RegistryObject<Item>                 BAROMETRIC_SENSOR_ITEM =
            ITEMS.register("barometric_sensor", () ->
                    new BlockItem(BAROMETRIC_SENSOR.get(), new Item.Properties()));
    /**
     * The builder gets the entity constructor and the sensor block resolved from the field above,
     * so this entry depends on that block being registered first. The anemometer and shelter core
     * entries repeat the same pattern.
     */
    public static final RegistryObject<BlockEntityType<BarometricSensorBlockEntity>>
            BAROMETRIC_SENSOR_BE = BLOCK_ENTITIES.register("barometric_sensor", () ->
                    BlockEntityType.Builder.m_155273_(BarometricSensorBlockEntity::new, BAROMETRIC_SENSOR.get()).m_58966_(null));

    public static final RegistryObject<Block>                ANEMOMETER =
            BLOCKS.register("anemometer", AnemometerBlock::new);
    public static final RegistryObject<Item>                 ANEMOMETER_ITEM =
            ITEMS.register("anemometer", () ->
                    new BlockItem(ANEMOMETER.get(), new Item.Properties()));
    public static final RegistryObject<BlockEntityType<AnemometerBlockEntity>>
            ANEMOMETER_BE = BLOCK_ENTITIES.register("anemometer", () ->
                    BlockEntityType.Builder.m_155273_(AnemometerBlockEntity::new, ANEMOMETER.get()).m_58966_(null));

    public static final RegistryObject<Block>                 STORM_SHELTER_CORE =
            BLOCKS.register("storm_shelter_core", StormShelterCoreBlock::new);
    public static final RegistryObject<Item>                  STORM_SHELTER_CORE_ITEM =
            ITEMS.register("storm_shelter_core", () ->
                    new BlockItem(STORM_SHELTER_CORE.get(), new Item.Properties()));
    public static final RegistryObject<BlockEntityType<StormShelterCoreBlockEntity>>
            STORM_SHELTER_CORE_BE = BLOCK_ENTITIES.register("storm_shelter_core", () ->
                    BlockEntityType.Builder.m_155273_(StormShelterCoreBlockEntity::new, STORM_SHELTER_CORE.get()).m_58966_(null));

    /**
     * Forge runs the registry events in its own order, so the order of these three calls does not
     * decide registration order. Leaving one out leaves its RegistryObjects unfilled, and get() on
     * them would then throw.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
    }

    /**
     * Called once for each creative tab as it is built. Each check below matches one tab key, so
     * tabs other than these two receive nothing from this mod.
     */
    @SubscribeEvent
    public static void buildContents(BuildCreativeModeTabContentsEvent event) {
        // Both sensor items go into the tab keyed f_257028_, in the order they are accepted here.
        if (event.getTabKey() == CreativeModeTabs.f_257028_) {
            event.accept(BAROMETRIC_SENSOR_ITEM);
            event.accept(ANEMOMETER_ITEM);
        }
        // The shelter core is kept apart from the sensors and is only offered in the tab keyed
        // f_256791_.
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            event.accept(STORM_SHELTER_CORE_ITEM);
        }
    }
}
