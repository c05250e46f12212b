// Stand-in for Minecraft's TagKey, holding its members.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

public class TagKey<T> {
    private final Set<T> members = new HashSet<>();

    public void add(T member) { members.add(member); }

    public boolean contains(T member) { return members.contains(member); }
}
