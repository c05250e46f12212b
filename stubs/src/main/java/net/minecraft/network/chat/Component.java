// Stand-in for Minecraft's Component: chat and screen text.
package net.minecraft.network.chat;

public class Component {
    private final String text;

    private Component(String text) { this.text = text; }

    /** literal(text) */
    public static Component m_237113_(String text) { return new Component(text); }

    public String getString() { return text; }
}
