// Stand-in for Minecraft's Font: screens hand it to GuiGraphics.
package net.minecraft.client.gui;

public class Font {
}
