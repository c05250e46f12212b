// Stand-in for Forge's ScreenEvent; Init.Post is posted after a screen is initialised.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public static class Init extends ScreenEvent {
        public Init(Screen screen) { super(screen); }

        /** Adds a widget to the screen being initialised. */
        public void addListener(AbstractWidget listener) { getScreen().getWidgets().add(listener); }

        public static class Post extends Init {
            public Post(Screen screen) { super(screen); }
        }
    }
}
