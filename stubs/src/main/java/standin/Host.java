// Stand-in for the stand-in host's mod loading: loads tetrawear the way Forge does on the client.
package standin;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mod once, on the client distribution with its integrated server, in Forge's order.
 */
public class Host {
    /**
     * Only this package is searched for the @Mod class and @Mod.EventBusSubscriber classes.
     */
    private static final String modPackage = "se.fenmenix.tetrawear";

    private static boolean started;
    private static Throwable failure;

    public static synchronized void load() {
        if (started) {
            if (failure != null) {
                throw new IllegalStateException("The mod failed to load", failure);
            }
            return;
        }
        started = true;

        try {
            doLoad();
        } catch (RuntimeException | Error e) {
            failure = e;
            throw e;
        }
    }

    private static void doLoad() {
        Game.bootstrap();

        List<Class<?>> classes = findClasses(modPackage);
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class in " + modPackage));

        ModLoadingContext.get().setActiveNamespace(modClass.getAnnotation(Mod.class).value());
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        construct(modClass);

        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Forge registers a subscriber only when its modid and Dist values match. Here both
            // are ignored, so a class marked for the dedicated server is still registered.
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }

        // Forge posts a RegisterEvent for every registry. This posts one for only these four, so a
        // handler for any other registry never runs.
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.ATTRIBUTES));
        modBus.post(new RegisterEvent(ForgeRegistries.MOB_EFFECTS));

        modBus.post(new RegisterCapabilitiesEvent());
        // Forge posts EntityAttributeCreationEvent before the modification event. No creation
        // event is posted here.
        modBus.post(new EntityAttributeModificationEvent());

        loadConfigs(false, ModConfig.Type.CLIENT);

        // Forge dispatches the setup events to mods in parallel. Here each event is posted on the
        // calling thread, and its enqueued work runs right after.
        postSetup(modBus, new FMLCommonSetupEvent());
        postSetup(modBus, new FMLClientSetupEvent());

        ClientHost.setup(modBus);

        // The integrated server loads the server config as the world starts.
        loadConfigs(false, ModConfig.Type.SERVER);
        // No InterModEnqueueEvent, InterModProcessEvent or FMLLoadCompleteEvent is posted before
        // the world starts, though Forge posts all three after client setup.
        Game.start();
    }

    /**
     * Reads the config files again and posts ModConfigEvent.Reloading for each config.
     */
    public static synchronized void reloadConfig() {
        load();
        loadConfigs(true, ModConfig.Type.CLIENT);
        loadConfigs(true, ModConfig.Type.SERVER);
    }

    private static void construct(Class<?> modClass) {
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (e.getCause() instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
    }

    private static void postSetup(IEventBus modBus, ParallelDispatchEvent event) {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    /**
     * The configs of one type. A missing file leaves every value at its default; nothing is written.
     */
    private static void loadConfigs(boolean reload, ModConfig.Type type) {
        Path configDir = Game.gameDir().resolve("config");
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() != type) {
                continue;
            }
            config.getSpec().setConfig(readToml(configDir.resolve(config.getFileName())));
            modBus.post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
        }
    }

    private static UnmodifiableConfig readToml(Path file) {
        if (!Files.isRegularFile(file)) {
            return null;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            return new TomlParser().parse(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The classes of a package and its subpackages, from class folders and jars on the classpath,
     * sorted by name and not initialized.
     */
    private static List<Class<?>> findClasses(String packageName) {
        ClassLoader loader = Host.class.getClassLoader();
        String path = packageName.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = loader.getResources(path);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("jar".equals(root.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    // Uncached, so closing the jar here leaves the class loader's copy open.
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        jar.stream().map(JarEntry::getName)
                                .filter(name -> name.startsWith(path + "/") && name.endsWith(".class"))
                                .forEach(names::add);
                    }
                } else {
                    Path dir = Paths.get(root.toURI());
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(file -> file.toString().endsWith(".class"))
                                .forEach(file -> names.add(path + "/" + dir.relativize(file).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }

        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            try {
                classes.add(Class.forName(className, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // A class that cannot be loaded here cannot carry a subscriber either.
            }
        }
        return Collections.unmodifiableList(classes);
    }
}
