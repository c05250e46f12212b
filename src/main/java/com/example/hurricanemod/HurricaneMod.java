/*
 * Forge constructs this entry point. It loads Config first, registers mod content and a
 * common-setup listener on the mod event bus, and registers the server manager and command
 * handlers on the Forge bus. The GUI handler is registered only when running on the client
 * distribution.
 */
package com.example.hurricanemod;

import com.example.hurricanemod.client.GuiEventHandler;
import com.example.hurricanemod.network.NetworkHandler;
import com.example.hurricanemod.registry.ModRegistry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("hurricanemod")
public class HurricaneMod {
    public static final String MODID = "hurricanemod";

    public HurricaneMod() {
        Config.load();
        ModRegistry.register(FMLJavaModLoadingContext.get().getModEventBus());
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);

        MinecraftForge.EVENT_BUS.register(HurricaneServerManager.class);
        MinecraftForge.EVENT_BUS.register(HurricaneCommand.class);

        if (FMLEnvironment.dist == Dist.CLIENT) {
            MinecraftForge.EVENT_BUS.register(GuiEventHandler.class);
        }
    }

    private void setup(final FMLCommonSetupEvent event) {
        // enqueueWork defers NetworkHandler.register until after the parallel setup stage, so it
        // runs on the main thread.
        event.enqueueWork(NetworkHandler::register);
    }
}
