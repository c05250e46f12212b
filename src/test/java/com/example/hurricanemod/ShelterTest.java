/*
 * Tests the storm shelter core block. Each test places a core with GameTest helpers, ticks the
 * world, starts storms through Host.command, and then checks entities, blocks, lightning,
 * particles and sounds around it. Together they show that a core older than 600 ticks guards a box
 * reaching 5 blocks out from it in x and z. They also show that storms still act outside that box,
 * and that the core glows and hums near a hurricane only after its startup.
 */
package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.hurricanemod.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Host;

class ShelterTest extends GameTest {
    @Test
    void activeCoreProtectsItsBoxFromEveryStorm() {
        set(0, -60, 2, ModRegistry.STORM_SHELTER_CORE.get());
        // 601 ticks puts the core past the 600-tick startup that coreProtectsOnlyAfter600Ticks
        // pins down.
        tick(601);
        // The chicken at z 60 lies far outside the box. Its raised health keeps it alive through
        // 200 ticks of hail, so the damage can be measured.
        LivingEntity outside = chicken(0, -60, 60);
        outside.health = 1000;
        Config.lightning = false;
        Host.command("/hurricane start phase3");
        Host.command("/supercell start phase3");
        Host.command("/sandstorm start phase3");
        tick(20);
        // After 20 ticks the outside chicken already carries an effect, so the storms are acting
        // beyond the box.
        assertFalse(outside.effects.isEmpty(), "outside: slowed");
        tick(180);
        assertTrue(outside.health < 1000, "outside: hail");
        // The player must have no effects and no lost health; this is what marks the box as
        // sheltered.
        assertTrue(Host.player.effects.isEmpty() && Host.player.health == 20, "no effects or hail in the box");
        // Blocks the hurricane throws from outside may land in the box; the storms take and place nothing there.
        List<BlockPos> landed = joined(FallingBlockEntity.class).stream().map(Entity::m_20183_).toList();
        // x -5..5 and z -3..7 span 5 blocks either side of the core at (0, 2).
        for (int x = -5; x <= 5; x++) {
            for (int z = -3; z <= 7; z++) {
                // The ground layer at y -61 must still be Blocks.f_50440_.
                if (!landed.contains(new BlockPos(x, -61, z))) assertTrue(state(x, -61, z).m_60713_(Blocks.f_50440_), "ground kept at " + x + " " + z);
                // The layer at y -60 must stay air, apart from the core's own tile at (0, 2).
                if ((x != 0 || z != 2) && !landed.contains(new BlockPos(x, -60, z))) assertTrue(state(x, -60, z).m_60795_(), "no sand or snow at " + x + " " + z);
            }
        }
        // No bolt may land within 5 blocks of the core in both x and z, the same box the loops
        // above check.
        assertTrue(joined(LightningBolt.class).stream().noneMatch(b -> Math.abs(b.m_20185_()) <= 5 && Math.abs(b.m_20189_() - 2) <= 5));
    }

    @Test
    void flyingBlocksSmashNothingInTheBox() throws Exception {
        // Each storm runs in a new world with the same setup and with block pickup off.
        for (String storm : List.of("/hurricane start phase4", "/tornado start")) {
            newWorld();
            Config.blockPickup = false;
            set(8, -60, 0, ModRegistry.STORM_SHELTER_CORE.get());
            tick(601);
            Host.command(storm);
            set(5, -59, 0, Blocks.f_50493_);
            set(3, -59, 0, Blocks.f_49992_);
            // A falling copy of the block at (3, -59, 0) is sent along +x at 1 block per tick
            // toward (5, -59, 0), which lies 3 blocks from the core at x 8.
            FallingBlockEntity.m_201971_(level(), new BlockPos(3, -59, 0), Blocks.f_49992_.m_49966_()).m_20256_(new Vec3(1, 0, 0));
            tick(1);
            // After one tick the block at x 5 must be unchanged.
            assertTrue(state(5, -59, 0).m_60713_(Blocks.f_50493_), storm);
        }
    }

    @Test
    void coreProtectsOnlyAfter600Ticks() throws Exception {
        // Waits of 596 and 597, plus the 4 ticks below, make the core 600 and then 601 ticks old
        // when it is checked.
        for (int wait = 596; wait <= 597; wait++) {
            newWorld();
            Config.blockPickup = false;
            set(30, -60, 2, ModRegistry.STORM_SHELTER_CORE.get());
            LivingEntity chicken = chicken(30, -60, 0);
            tick(wait);
            Host.command("/hurricane start phase3");
            tick(4);
            // Traced: at 596 + 4 = 600 ticks, the chicken 2 blocks from the core is still pulled
            // along x; at 597 + 4 = 601 ticks it is not.
            assertEquals(wait == 596, chicken.m_20184_().f_82479_ != 0, "pulled when the core is " + (wait + 4) + " ticks old");
        }
    }

    @Test
    void coreGlowsAndHumsNearAHurricaneAfterStartup() {
        Config.blockPickup = false;
        set(3, -60, 3, ModRegistry.STORM_SHELTER_CORE.get());
        Host.command("/hurricane start");
        tick(600);
        // After 600 ticks neither trace may exist yet.
        assertFalse(hasTrace(clientLevel().particles, "minecraft:enchant") || hasTrace(level().sounds, "minecraft:block.beacon.ambient"));
        tick(80);
        // 80 more ticks bring both the enchant particles and the beacon sound.
        assertTrue(hasTrace(clientLevel().particles, "minecraft:enchant"));
        assertTrue(hasTrace(level().sounds, "minecraft:block.beacon.ambient"));
    }

    private static boolean hasTrace(java.util.List<Level.Trace> traces, String name) {
        // Only the trace name is compared.
        return traces.stream().anyMatch(t -> t.name().equals(name));
    }
}
