// Stand-in for Forge 1.20.1's ModLoadingContext: only the members tetrawear calls.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext instance = new ModLoadingContext();

    private final List<ModConfig> configs = new ArrayList<>();
    private String activeNamespace = "minecraft";

    public static ModLoadingContext get() {
        return instance;
    }

    /**
     * Stand-in: the host names the mod it is loading.
     */
    public void setActiveNamespace(String modId) {
        this.activeNamespace = modId;
    }

    public synchronized void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, activeNamespace));
    }

    /**
     * Stand-in: the registered configs, for the host to load.
     */
    public synchronized List<ModConfig> getConfigs() {
        return Collections.unmodifiableList(new ArrayList<>(configs));
    }
}
