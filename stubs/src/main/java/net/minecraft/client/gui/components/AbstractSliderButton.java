// Stand-in for Minecraft's AbstractSliderButton: a value 0..1 that applies itself when it changes.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    /** value, 0..1 */
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage() */
    protected abstract void m_5695_();

    /** applyValue() */
    protected abstract void m_5697_();

    public void setValue(double value) {
        double old = f_93577_;
        f_93577_ = Math.max(0, Math.min(1, value));
        if (old != f_93577_) m_5697_();
        m_5695_();
    }
}
