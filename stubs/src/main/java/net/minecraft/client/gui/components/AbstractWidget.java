// Stand-in for Minecraft's AbstractWidget: a labelled control.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private Component message;

    /** The stand-in lays nothing out, so the bounds are not kept. */
    protected AbstractWidget(int x, int y, int width, int height, Component message) { this.message = message; }

    /** setMessage(message) */
    public void m_93666_(Component message) { this.message = message; }

    public Component getMessage() { return message; }

    public void render(GuiGraphics graphics) { graphics.drawn.add("[" + message.getString() + "]"); }
}
