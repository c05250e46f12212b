// Stand-in for Minecraft's CompoundTag: named values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    /** putBoolean(key, value) */
    public void m_128379_(String key, boolean value) { values.put(key, value); }

    /** getBoolean(key): false when absent */
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }

    /** putInt(key, value) */
    public void m_128405_(String key, int value) { values.put(key, value); }

    /** getInt(key): 0 when absent */
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    /** remove(key) */
    public void m_128473_(String key) { values.remove(key); }
}
