/*
 * Checks the sandstorm's effects on entities by phase. From phase 2, exposed entities get the
 * effect the test calls slowed, and at phase 3 they also take damage. An entity under a block is
 * spared both, and one wearing a head item is still slowed but not hurt. The first test also
 * checks that blocks pile up at the centre after 4000 ticks.
 */
package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;
import standin.Host;

class SandstormTest extends GameTest {
    @Test
    void sandstormSlowsAndHurtsExposedEntitiesAndPilesSand() {
        Host.command("/sandstorm start phase3");
        assertEquals("Started sandstorm phase 3", Host.player.chat.get(0));
        tick(20);
        // At phase 3 the slowing effect has amplifier 1.
        assertEquals(1, Host.player.effects.get(MobEffects.f_19597_).amplifier);
        assertTrue(Host.player.health < 20);
        tick(3980);
        BlockPos top = level().m_5452_(Heightmap.Types.MOTION_BLOCKING, new BlockPos(0, 0, 0));
        // After 4000 ticks in all, the top blocking surface at the origin must be at y -58 or
        // higher, with the piled block at y -59, just above the ground row at -60.
        assertTrue(top.m_123342_() >= -58 && state(0, -59, 0).m_60713_(Blocks.f_49992_), "sand piles at the centre");
    }

    @Test
    void effectsComeByPhaseAndSparesTheCoveredAndHelmeted() throws Exception {
        for (int phase = 1; phase <= 3; phase++) {
            newWorld();
            Config.blockPickup = false;
            // The covered chicken gets a stone block at (20, -58, 0), above its spot at y -60.
            LivingEntity covered = chicken(20, -60, 0), helmeted = chicken(-20, -60, 0);
            set(20, -58, 0, Blocks.STONE);
            // Any item in the head slot is enough to prevent the damage; here it is a plain new
            // Item.
            helmeted.equipment.put(EquipmentSlot.HEAD, new ItemStack(new Item(new Item.Properties())));
            Host.command("/sandstorm start phase" + phase);
            tick(20);
            assertEquals(phase >= 2, Host.player.effects.containsKey(MobEffects.f_19597_), "slowed at phase " + phase);
            assertEquals(phase == 3, Host.player.health < 20, "hurt at phase " + phase);
            assertEquals(phase >= 2, helmeted.effects.containsKey(MobEffects.f_19597_));
            // A chicken starts at 4 health, so 4 means it was not hurt.
            assertEquals(4, helmeted.health);
            assertTrue(covered.effects.isEmpty() && covered.health == 4);
        }
    }
}
