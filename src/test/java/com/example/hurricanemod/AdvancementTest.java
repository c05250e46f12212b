/*
 * Checks that each of the twelve hurricanemod advancements can be found on the server by id.
 * Granting one twice must announce it in chat only once, and an unknown id must grant nothing.
 */
package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import standin.Host;

class AdvancementTest extends GameTest {
    @Test
    void everyGrantedAdvancementShipsAsDataAndIsGrantedOnce() {
        List<String> ids = List.of("the_calm_before", "category_5", "airborne", "chicken_rescue", "forest_fire", "natures_wrath",
                "safe_harbor", "storm_chaser", "eye_of_the_storm", "weatherman", "reading_the_wind", "first_warning");
        for (String id : ids) {
            // A lookup that comes back null fails with the id as the message.
            assertNotNull(Host.server.m_129889_().m_136041_(new ResourceLocation("hurricanemod", id)), id);
            HurricaneAdvancementHelper.grantAdvancement(Host.player, id);
            HurricaneAdvancementHelper.grantAdvancement(Host.player, id);
        }
        // The unknown id must add no chat line, so the chat must equal one announcement per listed
        // id, in list order.
        HurricaneAdvancementHelper.grantAdvancement(Host.player, "no_such_advancement");
        assertEquals(ids.stream().map(id -> "Advancement made: hurricanemod:" + id).toList(), Host.player.chat);
    }
}
