/*
 * Checks that the resources the mod's code reaches exist and resolve. The first test covers
 * translation keys for effect tooltips, tetrawear attributes, the trim schematic, workbench stat
 * bars and key mappings. The second covers mods.toml, the mixin config with its classes, and the
 * web block tag. The static block loads the mod before either test reads registries or language
 * data.
 */
package se.fenmenix.tetrawear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.fenmenix.tetra.client.override.ImprovementOverride;
import se.fenmenix.tetra.gui.stats.bar.GuiStatBar;
import se.fenmenix.mutil.effect.EffectTooltipRenderer;
import se.fenmenix.tetrawear.block.DecayingWebBlock;
import se.fenmenix.tetrawear.effects.WebWalkerEffect;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;
import se.fenmenix.tetrawear.trim.ApplyTrimSchematic;
import standin.ClientHost;
import standin.Game;
import standin.Tags;

/** The resource files the code reaches. */
class ResourcesTest {
    static {
        // TestWorld.load has an empty body. Calling it only forces TestWorld's static block to run
        // Host.load, which happens once per class loader and before these tests touch any
        // registry.
        TestWorld.load();
    }

    /**
     * Text counts as unresolved when it equals the key itself, starts with "Format error", or
     * still holds a %s placeholder. The key is included in the failure message to show which one
     * broke.
     */
    private static void assertTranslated(String key, String text) {
        assertFalse(text.equals(key) || text.startsWith("Format error") || text.contains("%s"), key + " -> " + text);
    }

    @Test
    void everyKeyHandedToI18nResolves() {
        // For each named tetrawear effect, initializeClient must hand over exactly one extension,
        // cast to EffectTooltipRenderer. The tooltip for an instance with duration 100 and
        // amplifier 1 must resolve and contain at least one digit, so a formatted number reached
        // the text.
        for (String name : List.of("shadowstep", "charge_damage", "charge_knockback", "evade", "inertia", "retreating_shot")) {
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("tetrawear", name));
            List<EffectTooltipRenderer> tooltips = new ArrayList<>();
            effect.initializeClient(extension -> tooltips.add((EffectTooltipRenderer) extension));
            assertEquals(1, tooltips.size(), name);
            String tooltip = tooltips.get(0).getTooltip(new MobEffectInstance(effect, 100, 1));
            assertTranslated(name + " tooltip", tooltip);
            assertTrue(tooltip.matches(".*\\d.*"), tooltip);
        }

        // Keeps only registry keys whose m_135827_ is "tetrawear", then resolves each attribute's
        // description id through I18n.
        ForgeRegistries.ATTRIBUTES.getKeys().stream().filter(key -> key.m_135827_().equals("tetrawear"))
                .map(key -> ForgeRegistries.ATTRIBUTES.getValue(key).getDescriptionId())
                .forEach(key -> assertTranslated(key, I18n.m_118938_(key)));

        // The schematic built for the helmet's cover slot must give a translated name, description
        // and two slot names. The ImprovementOverride tables must hold a name and description for
        // trim at level 0; orElseThrow fails the test if either is absent.
        ApplyTrimSchematic schematic = new ApplyTrimSchematic(ModularHelmetArmor.instance.get(), "test", "helmet/cover");
        for (String text : List.of(schematic.getName(), schematic.getDescription(null), schematic.getSlotName(null, 0),
                schematic.getSlotName(null, 1), ImprovementOverride.names.get("trim", 0, null).orElseThrow(),
                ImprovementOverride.descriptions.get("trim", 0, null).orElseThrow())) {
            assertTranslated("schematic/trim", text);
        }

        ItemStack helmet = new ItemStack(ModularHelmetArmor.instance.get());
        // An empty list would let the forEach pass without checking anything, so emptiness is
        // rejected first. Each bar's label and its tooltip, for the client player and a plain
        // helmet, must resolve.
        List<GuiStatBar> bars = WorkbenchStatsGui.getBars();
        assertFalse(bars.isEmpty());
        bars.forEach(bar -> {
            assertTranslated(bar.label, bar.getLabel());
            assertTranslated(bar.label + " tooltip", bar.getTooltip(Game.clientPlayer(), helmet));
        });

        // KeyMapping's text is "name (category, key n)"
        ClientHost.keyMappings().forEach(mapping -> {
            // Splitting on runs of space, opening parenthesis and comma turns "name (category, key
            // n)" into name, category and the rest. Only parts 0 and 1 are translation keys.
            String[] parts = mapping.toString().split("[ (,]+");
            assertTranslated(parts[0], I18n.m_118938_(parts[0]));
            assertTranslated(parts[1], I18n.m_118938_(parts[1]));
        });
    }

    /**
     * mods.toml must list tetrawear as its first mod and declare exactly forge, minecraft and
     * tetra as dependencies. Sorting makes the order in the file irrelevant.
     */
    @Test
    void modsTomlMixinConfigAndTags() throws Exception {
        ClassLoader loader = getClass().getClassLoader();
        Config toml = new TomlParser().parse(loader.getResource("META-INF/mods.toml"));
        assertEquals("tetrawear", toml.<List<Config>>get("mods").get(0).get("modId"));
        assertEquals(List.of("forge", "minecraft", "tetra"), toml.<List<Config>>get("dependencies.tetrawear").stream()
                .map(dependency -> dependency.<String>get("modId")).sorted().toList());

        JsonObject mixins = JsonParser.parseReader(new InputStreamReader(loader.getResourceAsStream("tetrawear.mixins.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Client mixins get a "client " prefix so the sorted list keeps the two sections apart.
        // The loop below strips the prefix and loads each class from the config's package without
        // initialising it, so a missing class throws ClassNotFoundException.
        List<String> names = new ArrayList<>();
        mixins.getAsJsonArray("mixins").forEach(name -> names.add(name.getAsString()));
        mixins.getAsJsonArray("client").forEach(name -> names.add("client " + name.getAsString()));
        assertEquals(List.of("EntityMixin", "LivingEntityMixin", "PlayerMixin", "ServerPlayerGameModeMixin",
                "client ArmorStandRendererMixin", "client MultiPlayerGameModeMixin"), names.stream().sorted().toList());
        for (String name : names) {
            Class.forName(mixins.get("package").getAsString() + "." + name.replace("client ", ""), false, loader);
        }

        // The web tag must hold both the mod's decaying web block and the vanilla cobweb.
        assertTrue(Tags.contains(WebWalkerEffect.webTag, ForgeRegistries.BLOCKS.getKey(DecayingWebBlock.instance.get())));
        assertTrue(Tags.contains(WebWalkerEffect.webTag, new ResourceLocation("cobweb")));
    }
}
