// The stand-in's console: starts the mod, then plays the lines read from standard input as the player.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.VideoSettingsScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class Console {
    private static final String USAGE = "usage: /command | tick [n] | tp x y z | place x y z block | use x y z"
            + " | spawn chicken x y z | look [x y z] | video | click <label> | slide <label> <0..1> | quit";
    /**
     * Count of the player's chat lines already printed; it lasts across input lines, so each
     * message is printed once, after the line that caused it.
     */
    private static int chatShown;

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        // The side comes from the standin.dist property, default CLIENT; a name that is not a Dist
        // constant makes valueOf throw before anything starts.
        Host.start(Dist.valueOf(System.getProperty("standin.dist", "CLIENT")));
        System.out.println("Loaded " + Host.modId + "; " + Host.player.m_9236_().getEntities().size() + " player at "
                + Host.player.m_20182_() + ". " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reading stops at end of input; blank lines and lines starting with # are skipped without
        // echo, so a script file can carry comments.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            // A RuntimeException from one line, such as a bad number or a missing word, is
            // printed, and the loop goes on with the next line.
            try {
                run(line, line.split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            List<String> chat = Host.player.chat;
            // The regex drops the section sign and the one character after it, Minecraft's
            // formatting codes, so chat prints as plain text.
            for (; chatShown < chat.size(); chatShown++) System.out.println("[chat] " + chat.get(chatShown).replaceAll("\u00a7.", ""));
        }
    }

    private static void run(String line, String[] w) {
        ServerLevel level = Host.server.overworld;
        Minecraft mc = Minecraft.m_91087_();
        // Any first word starting with a slash maps to one case, and the whole line, slash
        // included, goes to Host.command.
        switch (w[0].startsWith("/") ? "/" : w[0]) {
            case "/" -> Host.command(line);
            case "tick" -> {
                // Without a count one tick runs; a count of zero or less runs none.
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) Host.tick();
            }
            case "tp" -> {
                Host.player.m_6027_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                Host.player.m_20256_(Vec3.f_82478_);
            }
            case "place" -> {
                BlockPos pos = pos(w);
                // An unknown name gives null from getValue and is reported instead of placed; a
                // missing fourth word throws before that.
                Block block = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(w[4]));
                if (block == null) throw new IllegalArgumentException("no block " + w[4]);
                // The block is set before the event is posted, so listeners find it already in the
                // level.
                level.m_7731_(pos, block.m_49966_(), 3);
                MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(Host.player, block.m_49966_()));
            }
            case "use" -> {
                BlockPos pos = pos(w);
                BlockState state = level.m_8055_(pos);
                // The hit point is the top centre of the block: for pos 2 -61 5 it is 2.5, -60,
                // 5.5. What gets printed is the return value of the block's m_6227_.
                System.out.println(state.getBlock().m_6227_(state, level, pos, Host.player, InteractionHand.MAIN_HAND,
                        new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), pos)));
            }
            case "spawn" -> {
                // Any other kind, or no kind at all, throws and is reported by main.
                if (!w[1].equals("chicken")) throw new IllegalArgumentException("only chickens can be spawned");
                LivingEntity chicken = EntityType.f_20555_.m_20615_(level);
                chicken.m_6027_(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                level.m_7967_(chicken);
            }
            case "look" -> {
                // Exactly three coordinates give a single block report; pos reads words 1 to 3, so
                // the coordinates are shifted behind a blank first word. Any other count, such as
                // look 1 2, gives the full report.
                if (w.length == 4) lookAt(level, pos(new String[] {"", w[1], w[2], w[3]}));
                else look(level, mc);
            }
            case "video" -> {
                mc.m_91152_(new VideoSettingsScreen(null));
                printScreen(mc);
            }
            case "click" -> {
                // substring(6) drops click and its space; a bare click is too short and throws.
                // The label matches by prefix, so click Gra takes the first widget whose label
                // begins with Gra.
                if (!(widget(mc, line.substring(6).trim()) instanceof Button button)) throw new IllegalArgumentException("not a button");
                button.onPress();
                printScreen(mc);
            }
            case "slide" -> {
                // The label is everything between slide and the last space, so it may hold spaces,
                // and the last word is the value: slide Render Distance 0.5 gives label Render
                // Distance and value 0.5.
                String label = line.substring(6, line.lastIndexOf(' ')).trim();
                if (!(widget(mc, label) instanceof AbstractSliderButton slider)) throw new IllegalArgumentException("not a slider");
                slider.setValue(Double.parseDouble(w[w.length - 1]));
                printScreen(mc);
            }
            default -> System.out.println(USAGE);
        }
    }

    /**
     * Reads words 1 to 3 as whole numbers; a decimal such as 1.5 throws NumberFormatException.
     */
    private static BlockPos pos(String[] w) {
        return new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    private static AbstractWidget widget(Minecraft mc, String label) {
        // Fails with an exception rather than returning null, both when no screen is open and when
        // no label matches; matching is case-sensitive and the first widget in the screen's list
        // wins.
        if (mc == null || mc.screen == null) throw new IllegalStateException("no screen is open");
        return mc.screen.getWidgets().stream().filter(wd -> wd.getMessage().getString().startsWith(label)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no widget starts with " + label));
    }

    private static void printScreen(Minecraft mc) {
        Screen screen = mc.screen;
        if (screen == null) {
            System.out.println("screen: none");
            return;
        }
        // The screen draws into a fresh GuiGraphics, whose drawn list then holds what this one
        // render produced.
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        System.out.println("screen: " + screen.getTitle().getString());
        graphics.drawn.forEach(s -> System.out.println("  " + s));
    }

    private static <T> String counts(List<T> items, Function<T, String> name) {
        // The TreeMap sorts the names, so output order is stable: items a, b, a give {a=2, b=1},
        // and an empty list gives none.
        Map<String, Long> counted = new TreeMap<>(items.stream().collect(Collectors.groupingBy(name, Collectors.counting())));
        return counted.isEmpty() ? "none" : counted.toString();
    }

    /**
     * Added entities, particles and sounds are cleared after printing, so each look reports only
     * what came since the previous one; placed blocks are read from the terrain and are not
     * cleared.
     */
    private static void look(ServerLevel level, Minecraft mc) {
        var p = Host.player;
        System.out.printf("player at %s motion %s health %.1f on ground %s%n", p.m_20182_(), p.m_20184_(), p.health, p.m_20096_());
        System.out.println("effects: " + p.effects.values().stream().map(e -> e.effect.name() + " " + e.amplifier + " (" + e.duration + " ticks)").toList());
        System.out.println("advancements: " + p.m_8960_().completed());
        System.out.println("entities: " + counts(level.getEntities(), (Entity e) -> e.m_6095_().toString()));
        for (Entity e : level.getEntities()) {
            if (e instanceof LivingEntity mob && e != p) {
                System.out.printf("  %s at %s motion %s health %.1f effects %s%n", e.m_6095_(), e.m_20182_(), e.m_20184_(), mob.health, mob.effects.keySet().stream().map(MobEffect::name).toList());
            }
        }
        System.out.println("entities added since the last look: " + counts(level.added, s -> s));
        level.added.clear();
        List<String> placed = new ArrayList<>();
        level.terrain.forEachPlaced((pos, state) -> placed.add(state.getBlock().toString()));
        System.out.println("placed or changed blocks: " + counts(placed, s -> s));
        // With no client only the server level is reported; otherwise the client's level follows
        // the server's.
        for (Level l : mc == null ? List.<Level>of(level) : List.of(level, mc.f_91073_)) {
            String side = l.f_46443_ ? "client" : "server";
            System.out.println(side + " particles: " + counts(l.particles, Level.Trace::name));
            System.out.println(side + " sounds: " + counts(l.sounds, Level.Trace::name));
            l.particles.clear();
            l.sounds.clear();
        }
        if (mc != null) {
            System.out.println(mc.camera == null ? "camera: none" : String.format("camera: yaw %.2f pitch %.2f roll %.2f",
                    mc.camera.getYaw(), mc.camera.getPitch(), mc.camera.getRoll()));
            System.out.println("screen: " + (mc.screen == null ? "none" : mc.screen.getTitle().getString()));
        }
    }

    private static void lookAt(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // The signal is only asked for when m_7899_ is true, and then for Direction.UP; otherwise
        // it shows as 0.
        int signal = state.getBlock().m_7899_(state) ? state.getBlock().m_6378_(state, level, pos, Direction.UP) : 0;
        System.out.println("block at " + pos + ": " + state + ", redstone signal " + signal
                + (level.m_7702_(pos) == null ? "" : ", with a block entity"));
    }
}
