// Stand-in for the game's Options > Video Settings screen: its title and a Done button back to its parent.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class VideoSettingsScreen extends Screen {
    private final Screen parent;

    public VideoSettingsScreen(Screen parent) {
        super(Component.m_237113_("Video Settings"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Done here only returns to the parent; Minecraft's screen also saves the options first.
        m_142416_(Button.m_253074_(Component.m_237113_("Done"), button -> f_96541_.m_91152_(parent))
                .m_252987_(f_96543_ / 2 - 100, f_96544_ - 27, 200, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 15, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
