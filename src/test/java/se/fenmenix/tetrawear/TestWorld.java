package se.fenmenix.tetrawear;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import se.fenmenix.tetra.module.ItemModuleMajor;
import se.fenmenix.tetra.module.ItemUpgradeRegistry;
import se.fenmenix.tetra.module.data.VariantData;

import standin.Game;
import standin.Host;

/**
 * Loads the mod once through the stand-in host, and builds what the tests put into its world.
 */
public final class TestWorld {
    static {
        Host.load();
    }

    private static int modules;

    private TestWorld() {
    }

    /** Loads the mod, once for every test class. */
    public static void load() {
    }

    /** A server player of its own, so caches keyed by entity id start empty for it. */
    public static ServerPlayer freshPlayer() {
        ServerPlayer player = new ServerPlayer(Game.serverLevel());
        player.setPos(0.5, 64, 0.5);
        player.setOnGround(true);
        Game.serverLevel().addFreshEntity(player);
        return player;
    }

    /** A stack of the item holding, in the given slot, a new module with the given variant data. */
    public static ItemStack modular(Item item, String slot, VariantData variant) {
        ItemStack stack = new ItemStack(item);
        addModule(stack, slot, variant);
        return stack;
    }

    /** Puts a new module with the given variant data into the slot of the stack. */
    public static ItemModuleMajor addModule(ItemStack stack, String slot, VariantData variant) {
        ItemModuleMajor module = new ItemModuleMajor(slot, slot + "_test_" + modules++, variant);
        ItemUpgradeRegistry.instance.registerModule(module);
        module.addModule(stack, variant.key);
        return module;
    }

    /** Runs body with the TOML as config/tetrawear-server.toml, then restores the file and reloads. */
    public static void withServerConfig(String toml, Runnable body) {
        withConfig("tetrawear-server.toml", toml, body);
    }

    /** Runs body with the TOML as config/tetrawear-client.toml, then restores the file and reloads. */
    public static void withClientConfig(String toml, Runnable body) {
        withConfig("tetrawear-client.toml", toml, body);
    }

    private static void withConfig(String name, String toml, Runnable body) {
        Path file = Game.gameDir().resolve("config").resolve(name);
        try {
            byte[] before = Files.exists(file) ? Files.readAllBytes(file) : null;
            Files.createDirectories(file.getParent());
            Files.writeString(file, toml);
            try {
                Host.reloadConfig();
                body.run();
            } finally {
                if (before != null) {
                    Files.write(file, before);
                } else {
                    Files.delete(file);
                }
                Host.reloadConfig();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
