// Stand-in for Minecraft's GuiGraphics: records the strings drawn.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    /** drawCenteredString(font, text, x, y, color) */
    public void m_280653_(Font font, Component text, int x, int y, int color) { drawn.add(text.getString()); }
}
