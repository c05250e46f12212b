/*
 * Builds a two-column settings screen where every button or slider writes straight into the static
 * Config fields. After each change it calls saveAndSync, which always saves and then sends a
 * SyncConfigPacket to the server when a client world is present. Cycle and toggle buttons rebuild
 * their own label after each change. Sliders map their position onto a fixed numeric range and
 * rebuild their label from Config. The parent screen passed in is what Done returns to. Reset also
 * hands that parent to the fresh copy of this screen it opens.
 */
package com.example.hurricanemod.client;

import com.example.hurricanemod.Config;
import com.example.hurricanemod.network.NetworkHandler;
import com.example.hurricanemod.network.SyncConfigPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class HurricaneSettingsScreen extends Screen {

    private final Screen parent;
    /**
     * Indexed directly by Config.performanceMode, so that value must stay within 0..3. The cycle
     * button keeps it there with modulo this array's length.
     */
    private final String[] perfModes = { "Low", "Medium", "High", "Ultra" };
    /**
     * Indexed directly by Config.hurricaneSpeed, which must therefore stay within 0..2.
     */
    private final String[] speedModes = { "Slow", "Normal", "Fast" };

    public HurricaneSettingsScreen(Screen parent) {
        super(Component.m_237113_("Hurricane Mod Settings"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Each row adds 24 to y. Both columns are 150 wide with a gap of 10: col1 spans the
        // midpoint minus 155 to minus 5, and col2 spans plus 5 to plus 155.
        int y = 40;
        int col1 = this.f_96543_ / 2 - 155;
        int col2 = this.f_96543_ / 2 + 5;

        this.m_142416_(
                Button.m_253074_(
                                Component.m_237113_(
                                        "Performance: " + perfModes[Config.performanceMode]
                                ),
                                button -> {
                                    // Wraps after 3 back to 0.
                                    Config.performanceMode = (Config.performanceMode + 1) % perfModes.length;
                                    // The label is rebuilt from the new index so it matches the
                                    // stored mode, for example "Performance: Ultra" after going
                                    // from 2 to 3.
                                    button.m_93666_(
                                            Component.m_237113_(
                                                    "Performance: " +
                                                            perfModes[Config.performanceMode]
                                            )
                                    );
                                    // Every control saves and syncs on each change, so there is no
                                    // separate apply step and closing the screen discards nothing.
                                    saveAndSync();
                                }
                        )
                        .m_252987_(col1, y, 150, 20)
                        .m_253136_()
        );

        // Maps maxParticles from the range 10..500 onto the slider's range 0..1. For example, 200
        // gives 190 / 490, about 0.388. The clamp below keeps a stored value outside 10..500 from
        // placing the handle off the track.
        double initialParticleValue = (Config.maxParticles - 10.0) / 490.0;
        this.m_142416_(
                new AbstractSliderButton(
                        col2,
                        y,
                        150,
                        20,
                        Component.m_237113_("Max Particles: " + Config.maxParticles),
                        Math.max(0.0, Math.min(1.0, initialParticleValue))
                ) {
                    @Override
                    protected void m_5695_() {
                        // The label is built from Config, not from the slider position, so it
                        // shows whatever m_5697_ last stored.
                        this.m_93666_(
                                Component.m_237113_("Max Particles: " + Config.maxParticles)
                        );
                    }

                    @Override
                    protected void m_5697_() {
                        // Inverse of the mapping above: position 0 gives 10 and position 1 gives
                        // 500. The int cast truncates, so 0.5 gives 10 + 245 = 255.
                        Config.maxParticles = 10 + (int) (this.f_93577_ * 490.0);
                        saveAndSync();
                    }
                }
        );
        // Moves down one row. Both columns on a row share the same y, so y only changes after the
        // col2 control is added.
        y += 24;

        this.m_142416_(
                Button.m_253074_(
                                Component.m_237113_(
                                        "Block Pickup: " + (Config.blockPickup ? "ON" : "OFF")
                                ),
                                button -> {
                                    // The toggle flips the stored flag first, so the label built
                                    // next reads the new state.
                                    Config.blockPickup = !Config.blockPickup;
                                    button.m_93666_(
                                            Component.m_237113_(
                                                    "Block Pickup: " +
                                                            (Config.blockPickup ? "ON" : "OFF")
                                            )
                                    );
                                    saveAndSync();
                                }
                        )
                        .m_252987_(col1, y, 150, 20)
                        .m_253136_()
        );

        this.m_142416_(
                Button.m_253074_(
                                Component.m_237113_(
                                        "Player Pickup: " +
                                                (Config.playerPickup ? "ON" : "OFF")
                                ),
                                button -> {
                                    Config.playerPickup = !Config.playerPickup;
                                    button.m_93666_(
                                            Component.m_237113_(
                                                    "Player Pickup: " +
                                                            (Config.playerPickup
                                                                    ? "ON"
                                                                    : "OFF")
                                            )
                                    );
                                    saveAndSync();
                                }
                        )
                        .m_252987_(col2, y, 150, 20)
                        .m_253136_()
        );
        y += 24;

        this.m_142416_(
                Button.m_253074_(
                                Component.m_237113_("Mob Pickup: " + (Config.mobPickup ? "ON" : "OFF")),
                                button -> {
                                    Config.mobPickup = !Config.mobPickup;
                                    button.m_93666_(
                                            Component.m_237113_("Mob Pickup: " + (Config.mobPickup ? "ON" : "OFF"))
                                    );
                                    saveAndSync();
                                }
                        )
                        .m_252987_(col1, y, 150, 20)
                        .m_253136_()
        );

        this.m_142416_(
                Button.m_253074_(
                                Component.m_237113_("Lightning: " + (Config.lightning ? "ON" : "OFF")),
                                button -> {
                                    Config.lightning = !Config.lightning;
                                    button.m_93666_(
                                            Component.m_237113_("Lightning: " + (Config.lightning ? "ON" : "OFF"))
                                    );
                                    saveAndSync();
                                }
                        )
                        .m_252987_(col2, y, 150, 20)
                        .m_253136_()
        );
        y += 24;

        // Volume is stored as a whole percent 0..100, so 75 places the handle at 0.75.
        double initialVolumeValue = Config.soundVolume / 100.0;
        this.m_142416_(
                new AbstractSliderButton(
                        col1,
                        y,
                        150,
                        20,
                        Component.m_237113_("Sound Volume: " + Config.soundVolume + "%"),
                        Math.max(0.0, Math.min(1.0, initialVolumeValue))
                ) {
                    @Override
                    protected void m_5695_() {
                        this.m_93666_(
                                Component.m_237113_(
                                        "Sound Volume: " + Config.soundVolume + "%"
                                )
                        );
                    }

                    @Override
                    protected void m_5697_() {
                        // Truncation means 0.999 becomes 99, and only the very end of the track
                        // gives 100.
                        Config.soundVolume = (int) (this.f_93577_ * 100.0);
                        saveAndSync();
                    }
                }
        );

        this.m_142416_(
                Button.m_253074_(
                                Component.m_237113_("Hurricane Speed: " + speedModes[Config.hurricaneSpeed]),
                                button -> {
                                    // Wraps after 2 back to 0.
                                    Config.hurricaneSpeed = (Config.hurricaneSpeed + 1) % speedModes.length;
                                    button.m_93666_(
                                            Component.m_237113_("Hurricane Speed: " + speedModes[Config.hurricaneSpeed])
                                    );
                                    saveAndSync();
                                }
                        )
                        .m_252987_(col2, y, 150, 20)
                        .m_253136_()
        );
        y += 24;

        // The multiplier range 0.5..3.0 maps onto 0..1. For example, the default 1.0 gives 0.5 /
        // 2.5 = 0.2.
        double initialRadiusValue = (Config.destructionRadiusMulti - 0.5f) / 2.5f;
        this.m_142416_(
                new AbstractSliderButton(
                        col1,
                        y,
                        150,
                        20,
                        Component.m_237113_(String.format("Destruction Radius: %.1fx", Config.destructionRadiusMulti)),
                        Math.max(0.0, Math.min(1.0, initialRadiusValue))
                ) {
                    @Override
                    protected void m_5695_() {
                        this.m_93666_(Component.m_237113_(String.format("Destruction Radius: %.1fx", Config.destructionRadiusMulti)));
                    }

                    @Override
                    protected void m_5697_() {
                        // Position 0.2 gives back 0.5 + 0.5 = 1.0. The label formats it to one
                        // decimal, as "1.0x".
                        Config.destructionRadiusMulti = 0.5f + (float) (this.f_93577_ * 2.5);
                        saveAndSync();
                    }
                }
        );
        
        this.m_142416_(
                Button.m_253074_(
                                Component.m_237113_("Reset to Defaults"),
                                button -> {
                                    // These defaults are written field by field and saved and
                                    // synced once afterwards, rather than once per field.
                                    Config.performanceMode = 2;
                                    Config.maxParticles = 200;
                                    Config.blockPickup = true;
                                    Config.playerPickup = true;
                                    Config.mobPickup = true;
                                    Config.lightning = true;
                                    Config.soundVolume = 100;
                                    Config.hurricaneSpeed = 1;
                                    Config.destructionRadiusMulti = 1.0f;
                                    saveAndSync();
                                    // A new copy of this screen is opened because the existing
                                    // widgets still show the old labels and slider positions.
                                    // Building them again reads the reset Config values, and the
                                    // same parent is kept so Done still returns to it.
                                    this.f_96541_.m_91152_(new HurricaneSettingsScreen(this.parent));
                                }
                        )
                        .m_252987_(col2, y, 150, 20)
                        .m_253136_()
        );
        // The Done button sits 40 below the last row, leaving a larger gap than the 24 between
        // setting rows.
        y += 40;

        this.m_142416_(
                Button.m_253074_(Component.m_237113_("Done"), button -> {
                            // Leaves without saving again, because every control already saved
                            // when it changed.
                            this.f_96541_.m_91152_(this.parent);
                        })
                        .m_252987_(this.f_96543_ / 2 - 100, y, 200, 20)
                        .m_253136_()
        );
    }

    /**
     * Config.save runs on every call even with no world open. The network send is skipped unless
     * f_96541_ and its f_91073_ are both non-null.
     */
    private void saveAndSync() {
        Config.save();
        if (
            this.f_96541_ != null &&
            this.f_96541_.f_91073_ != null
        ) {
            NetworkHandler.CHANNEL.sendToServer(new SyncConfigPacket());
        }
    }

    @Override
    public void m_88315_(
            GuiGraphics pGuiGraphics,
            int pMouseX,
            int pMouseY,
            float pPartialTick
    ) {
        // Runs m_280273_ first, so the title and widgets drawn after it are layered on top.
        this.m_280273_(pGuiGraphics);
        // The title is drawn centred on half of f_96543_ at y 15, in white, above the first row at
        // y 40.
        pGuiGraphics.m_280653_(
                this.f_96547_,
                this.f_96539_,
                this.f_96543_ / 2,
                15,
                0xFFFFFF
        );
        // The superclass call comes last so the widgets registered in m_7856_ are drawn over the
        // title pass.
        super.m_88315_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
    }
}
