/*
 * Adds one extra button to the video settings screen after that screen finishes its init. The
 * button opens HurricaneSettingsScreen and passes the video screen in as its parent, so the new
 * screen can return to it.
 */
package com.example.hurricanemod.client;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.VideoSettingsScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class GuiEventHandler {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Only VideoSettingsScreen gets the button. The pattern binds it as screen so the click
        // handler can hand it on as the parent.
        if (event.getScreen() instanceof VideoSettingsScreen screen) {
            // The button is 200 wide and starts at half of f_96543_ minus 100, which centres it on
            // that midpoint. It sits 55 above f_96544_ and is 20 high.
            event
                    .addListener(
                            Button.m_253074_(
                                    Component.m_237113_("Hurricane Mod Settings"),
                                    button -> {
                                        screen.getMinecraft()
                                                .m_91152_(new HurricaneSettingsScreen(screen));
                                    }
                            )
                                    .m_252987_(
                                            screen.f_96543_ / 2 - 100,
                                            screen.f_96544_ - 55,
                                            200,
                                            20
                                    )
                                    .m_253136_()
                    );
        }
    }
}
