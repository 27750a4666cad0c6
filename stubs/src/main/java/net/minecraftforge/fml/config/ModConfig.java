// Stand-in for Forge 1.20.1's ModConfig: only the members tetrawear calls.
package net.minecraftforge.fml.config;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * A registered config: its spec and the file it is read from, <modid>-<type>.toml in the game's
 * config folder.
 */
public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public enum Type {
        /**
         * Client only settings, such as where the HUD is drawn.
         */
        CLIENT,
        /**
         * Settings of the (integrated) server, which decide how the game plays.
         */
        SERVER
    }
}
