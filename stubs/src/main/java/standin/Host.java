// The stand-in's host: starts the mod as Forge does, then runs a server (and a client) around it.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class Host {
    public static String modId;
    public static Path modRoot;
    public static IEventBus modBus;
    public static final Map<ResourceKey, List<Item>> tabs = new LinkedHashMap<>();
    public static MinecraftServer server;
    public static ServerPlayer player;

    private Host() {
    }

    /** Loads the mod on the classpath once per JVM, then starts a new server with one player (and a client). */
    public static void start(Dist dist) throws Exception {
        if (modBus == null) load(dist);
        startServer();
    }

    private static void load(Dist dist) throws Exception {
        FMLEnvironment.dist = dist;
        ClassLoader loader = Host.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No mod on the classpath: META-INF/mods.toml not found");
        modRoot = Path.of(toml.toURI()).getParent().getParent();
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(Path.of(toml.toURI())));
        if (!id.find()) throw new IllegalStateException("mods.toml names no modId");
        modId = id.group(1);

        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(modRoot)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = modRoot.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }

        modBus = new EventBus();
        new FMLJavaModLoadingContext(modBus);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) type.getDeclaredConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Picks subscribers by side alone, whereas Forge also requires the annotation's modid
            // to match the mod being loaded.
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(dist)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }

        Blocks.AIR.m_49966_();
        // Posts RegisterEvent for only these three registries, whereas Forge posts one for every
        // registry.
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCK_ENTITY_TYPES));

        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runWork();

        // Builds contents for just these two tabs, whereas Forge posts this event for each
        // creative tab.
        for (ResourceKey tab : List.of(CreativeModeTabs.f_257028_, CreativeModeTabs.f_256791_)) {
            BuildCreativeModeTabContentsEvent contents = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(contents);
            tabs.put(tab, contents.getItems());
        }
    }

    private static void startServer() throws Exception {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        server = new MinecraftServer(dispatcher, new ServerAdvancementManager(modRoot));
        player = new ServerPlayer(server.overworld, 4);
        player.m_6027_(0, Terrain.GROUND_Y + 1, 0);
        server.overworld.m_7967_(player);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientLevel level = new ClientLevel(server.overworld);
            new Minecraft(level, new LocalPlayer(level, player));
        }
    }

    /** One game tick: the server's, then the client's. */
    public static void tick() {
        server.tick();
        if (Minecraft.m_91087_() != null) Minecraft.m_91087_().tick();
    }

    /** Runs a command line as the player; its answers reach the player's chat. */
    public static int command(String line) {
        return server.runCommand(new CommandSourceStack(player), line.startsWith("/") ? line.substring(1) : line);
    }
}
