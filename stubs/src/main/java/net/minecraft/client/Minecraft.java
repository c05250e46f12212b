// Stand-in for Minecraft's client: its level, player and open screen, and one client tick.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    public Screen screen;
    public final Font font = new Font();
    public ViewportEvent.ComputeCameraAngles camera;

    public Minecraft(ClientLevel level, LocalPlayer player) {
        this.f_91073_ = level;
        this.f_91074_ = player;
        instance = this;
    }

    /** getInstance() */
    public static Minecraft m_91087_() { return instance; }

    /** isPaused() */
    public boolean m_91104_() { return false; }

    /** setScreen(screen): initialises it at 427 x 240, then posts ScreenEvent.Init.Post */
    public void m_91152_(Screen screen) {
        // Null only clears the screen here. Minecraft opens the title screen when there is no
        // level, and it calls removed() on the old screen first.
        this.screen = screen;
        if (screen == null) return;
        screen.init(this, 427, 240);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        f_91074_.follow();
        f_91073_.tickBlockEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        camera = new ViewportEvent.ComputeCameraAngles(f_91074_.yaw, f_91074_.pitch, 0);
        MinecraftForge.EVENT_BUS.post(camera);
    }
}
