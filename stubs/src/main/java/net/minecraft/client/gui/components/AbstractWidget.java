// Stand-in for Minecraft's AbstractWidget: a labelled control at a place on the screen.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public final int x, y, width, height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** setMessage(message) */
    public void m_93666_(Component message) { this.message = message; }

    public Component getMessage() { return message; }

    public void render(GuiGraphics graphics) { graphics.drawn.add("[" + message.getString() + "]"); }
}
