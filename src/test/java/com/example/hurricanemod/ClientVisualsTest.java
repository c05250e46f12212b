/*
 * Exercises the client side of the storms through server commands and then reads the client
 * level's particle and sound lists and the camera after ticking. Each start or stop travels to the
 * client managers as a sync packet. particlesIn empties the particle list first, so a count
 * reflects only the ticks it runs. The last test round-trips every sync packet through one shared
 * buffer using reflection.
 */
package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hurricanemod.network.SyncConfigPacket;
import com.example.hurricanemod.network.SyncHurricanePacket;
import com.example.hurricanemod.network.SyncSandstormPacket;
import com.example.hurricanemod.network.SyncSupercellPacket;
import com.example.hurricanemod.network.SyncTornadoPacket;
import com.example.hurricanemod.network.SyncTsunamiPacket;
import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;
import standin.Host;

class ClientVisualsTest extends GameTest {
    /**
     * Clearing before ticking means leftovers from setup or earlier ticks are not counted; for
     * example, particlesIn(1) right after a start gives one tick's spawn.
     */
    private static int particlesIn(int ticks) {
        clientLevel().particles.clear();
        tick(ticks);
        return clientLevel().particles.size();
    }

    @Test
    void syncPacketsDriveEveryClientManagerUntilTheStormStops() {
        for (String start : List.of("hurricane start", "tornado start", "tsunami start east", "supercell start", "sandstorm start")) {
            Host.command("/" + start);
            assertTrue(particlesIn(1) > 0, start);
            // split(" ")[0] takes the root word, so "tsunami start east" is stopped with "/tsunami
            // stop".
            Host.command("/" + start.split(" ")[0] + " stop");
            // Zero particles one tick after the stop shows that the stop reached the client and
            // switched its manager off.
            assertEquals(0, particlesIn(1), start + ", then stop");
        }
    }

    @Test
    void particleCountsFollowPerformanceAndMaxParticles() throws Exception {
        // Each row is {performanceMode, maxParticles, expected particles in one tick}: at a cap of
        // 200, mode 0 gives 20 and mode 2 gives 60, and a cap of 30 holds mode 2 to 30.
        int[][] cases = {{0, 200, 20}, {2, 200, 60}, {2, 30, 30}};
        for (int[] c : cases) {
            // A new world per row keeps each earlier row's storm and settings out of the count.
            newWorld();
            Config.blockPickup = false;
            Config.performanceMode = c[0];
            Config.maxParticles = c[1];
            Host.command("/hurricane start");
            assertEquals(c[2], particlesIn(1), "hurricane, performance " + c[0] + ", max " + c[1]);
        }
        newWorld();
        Host.command("/tsunami start east");
        // At the default cap of 200 the tsunami makes 200 / 10 = 20 steps of two particles each,
        // so 40 particles in one tick.
        assertEquals(2 * 200 / 10, particlesIn(1), "tsunami, a tenth of Max Particles, two a step");
    }

    @Test
    void soundsFollowSoundVolumeAndNoneAtZero() throws Exception {
        for (int volume : new int[] {100, 50, 0}) {
            newWorld();
            Config.blockPickup = false;
            Config.soundVolume = volume;
            Host.command("/hurricane start");
            tick(30);
            // Keeps only the eye roar and lists its volumes; exactly one roar is expected in 30
            // ticks. Volume 100 gives [1.0], 50 gives [0.5], and 0 must give no entry at all
            // rather than a silent one.
            List<Float> roar = clientLevel().sounds.stream().filter(s -> s.name().equals("minecraft:item.elytra.flying")).map(s -> s.volume()).toList();
            assertEquals(volume == 0 ? List.of() : List.of(volume / 100f), roar, "hurricane eye roar at " + volume);
        }
        newWorld();
        Config.soundVolume = 0;
        Host.command("/tornado start");
        tick(40);
        // At volume 0 the tornado may play no sound of any kind in 40 ticks, not only no roar.
        assertTrue(clientLevel().sounds.isEmpty());
    }

    @Test
    void hurricaneTurnsTheCameraFromPhaseFourAndTheTornadoShakesIt() throws Exception {
        for (int phase = 3; phase <= 4; phase++) {
            newWorld();
            Config.blockPickup = false;
            Config.playerPickup = false;
            Host.command("/hurricane start phase" + phase);
            // With the player 20 blocks out, phase 3 must leave both yaw and pitch at zero, and
            // phase 4 must change at least one of them.
            Host.player.m_6027_(20, -60, 0);
            tick(5);
            assertEquals(phase == 4, Minecraft.m_91087_().f_91074_.yaw != 0 || Minecraft.m_91087_().f_91074_.pitch != 0, "phase " + phase);
        }
        newWorld();
        Config.playerPickup = false;
        Host.command("/tornado start");
        tick(1);
        // A non-zero camera roll one tick after the start is the tornado's shake.
        assertNotEquals(0f, Minecraft.m_91087_().camera.getRoll());
    }

    @Test
    void everyPacketSurvivesItsBytes() throws Exception {
        // These differ from newWorld's defaults (200 and 1.0) and are set before the no-argument
        // SyncConfigPacket is built below.
        Config.maxParticles = 77;
        Config.destructionRadiusMulti = 2.5f;
        Object[] sent = {new SyncHurricanePacket(true, 1.5, -60.25, 3.75, 4, 0.05, -0.02),
                new SyncTornadoPacket(true, -8.5, 70, 2.25, 3, 1.2, -0.3), new SyncTsunamiPacket(true, 4, 5, 6, 2, 0, -1),
                new SyncSupercellPacket(false, 7, 8, 9, 3), new SyncSandstormPacket(true, -1, -2, -3, 2), new SyncConfigPacket()};
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Every packet is written into one buffer before any is read. Each constructor must
        // therefore consume exactly the bytes its toBytes wrote, or every later packet is read
        // from the wrong offset and fails its comparison.
        for (Object packet : sent) packet.getClass().getMethod("toBytes", FriendlyByteBuf.class).invoke(packet, buf);
        for (Object packet : sent) {
            Object received = packet.getClass().getConstructor(FriendlyByteBuf.class).newInstance(buf);
            assertEquals(fields(packet), fields(received));
        }
        // Guards against a pass that proves nothing: a config packet with no public fields would
        // compare two empty lists as equal.
        assertFalse(fields(sent[5]).isEmpty());
    }

    /**
     * getFields lists public fields only, so only those are compared, by their string form, as
     * name=value.
     */
    private static List<String> fields(Object packet) throws Exception {
        List<String> values = new java.util.ArrayList<>();
        for (Field field : packet.getClass().getFields()) values.add(field.getName() + "=" + field.get(packet));
        return values;
    }
}
