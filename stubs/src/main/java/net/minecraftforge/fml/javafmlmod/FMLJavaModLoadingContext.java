// Stand-in for Forge 1.20.1's FMLJavaModLoadingContext: only the members tetrawear calls.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * The stand-in loads a single mod, so there is one mod bus.
 */
public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext instance = new FMLJavaModLoadingContext();

    private final IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() {
        return instance;
    }

    /**
     * Carries the loading events: registration, capabilities, attributes, config and setup.
     */
    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
