package com.example.hurricanemod;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/**
 * Starts the mod through the stand-in's loader, as the console does, in a game dir of its own, and
 * gives every test a new world with no storm running and the default settings.
 */
abstract class GameTest {
    @TempDir
    static Path gameDir;

    /** Every entity that joined a level since the world was made. */
    static final List<Entity> joined = new ArrayList<>();

    static {
        MinecraftForge.EVENT_BUS.addListener((EntityJoinLevelEvent event) -> joined.add(event.getEntity()));
    }

    @BeforeEach
    void newWorld() throws Exception {
        System.setProperty("standin.gameDir", gameDir.toString());
        Host.start(Dist.CLIENT);
        Host.command("/storm stopall");
        Host.player.chat.clear();
        joined.clear();
        Config.performanceMode = 2;
        Config.maxParticles = 200;
        Config.blockPickup = true;
        Config.playerPickup = true;
        Config.mobPickup = true;
        Config.lightning = true;
        Config.soundVolume = 100;
        Config.hurricaneSpeed = 1;
        Config.destructionRadiusMulti = 1.0f;
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) Host.tick();
    }

    static ServerLevel level() { return Host.server.overworld; }

    static Level clientLevel() { return Minecraft.m_91087_().f_91073_; }

    static BlockState state(int x, int y, int z) { return level().m_8055_(new BlockPos(x, y, z)); }

    static void set(int x, int y, int z, Block block) { level().m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3); }

    /** Makes the ground's top layer (y -61) of the square around the origin of the given block. */
    static void floor(Block block, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) set(x, -61, z, block);
        }
    }

    static LivingEntity chicken(double x, double y, double z) {
        LivingEntity chicken = EntityType.f_20555_.m_20615_(level());
        chicken.m_6027_(x, y, z);
        level().m_7967_(chicken);
        return chicken;
    }

    static boolean granted(String id) {
        return Host.player.m_8960_().completed().contains("hurricanemod:" + id);
    }

    static <T extends Entity> List<T> joined(Class<T> type) {
        return joined.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
