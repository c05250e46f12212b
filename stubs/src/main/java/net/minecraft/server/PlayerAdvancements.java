// Stand-in for Minecraft's PlayerAdvancements: one player's done criteria per advancement.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Advancement, Set<String>> done = new LinkedHashMap<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    /** getOrStartProgress(advancement) */
    public AdvancementProgress m_135996_(Advancement advancement) {
        return new AdvancementProgress(advancement, done.computeIfAbsent(advancement, a -> new HashSet<>()));
    }

    /** award(advancement, criterion): true when the criterion was not done yet */
    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress progress = m_135996_(advancement);
        if (!advancement.criteria().contains(criterion) || progress.m_8193_()) return false;
        boolean awarded = done.get(advancement).add(criterion);
        if (awarded && progress.m_8193_()) {
            // Only this player's chat hears of it here; Minecraft also grants the rewards and may
            // announce it to all players.
            player.m_213846_(Component.m_237113_("Advancement made: " + advancement.id()));
        }
        return awarded;
    }

    /** The ids of the advancements this player has completed. */
    public List<String> completed() {
        List<String> ids = new ArrayList<>();
        done.forEach((advancement, criteria) -> {
            if (new AdvancementProgress(advancement, criteria).m_8193_()) ids.add(advancement.id().toString());
        });
        return ids;
    }
}
