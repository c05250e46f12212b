// Stand-in for Minecraft's AdvancementProgress.
package net.minecraft.advancements;

import java.util.List;
import java.util.Set;

/**
 * This requires every criterion, while Minecraft's isDone needs one completed criterion from each
 * requirement group.
 */
public class AdvancementProgress {
    private final Advancement advancement;
    private final Set<String> done;

    public AdvancementProgress(Advancement advancement, Set<String> done) {
        this.advancement = advancement;
        this.done = done;
    }

    /** isDone() */
    public boolean m_8193_() { return !advancement.criteria().isEmpty() && done.containsAll(advancement.criteria()); }

    /** getRemainingCriteria() */
    public Iterable<String> m_8219_() {
        return advancement.criteria().stream().filter(c -> !done.contains(c)).toList();
    }
}
