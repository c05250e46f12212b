/*
 * Marks each criterion named by m_8219_ for the advancement hurricanemod:<id> through the player's
 * m_8960_ progress. It does nothing when the player, the m_20194_ value or the looked-up
 * advancement is null, or when m_8193_ is already true.
 */
package com.example.hurricanemod;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class HurricaneAdvancementHelper {
    public static void grantAdvancement(ServerPlayer player, String id) {
        if (player == null || player.m_20194_() == null) return;

        ResourceLocation res = new ResourceLocation("hurricanemod", id);
        Advancement advancement = player.m_20194_().m_129889_().m_136041_(res);
        if (advancement != null) {
            AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
            if (!progress.m_8193_()) {
                for (String criteria : progress.m_8219_()) {
                    player.m_8960_().m_135988_(advancement, criteria);
                }
            }
        }
    }
}
