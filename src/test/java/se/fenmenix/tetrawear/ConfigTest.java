/*
 * Checks that the server and client config files reach the modular armor's hone values, new player
 * energy records and the HUD bar positions. The server test applies one TOML through
 * TestWorld.withServerConfig and checks it, then swaps in a second TOML by setting the server
 * spec's config directly and posting a Loading event on the mod bus, so both the first load and a
 * reload are covered. serverToml and assertServerValues share one numbering scheme, and the client
 * test compares blit positions rendered before and inside a client config.
 */
package se.fenmenix.tetrawear;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.electronwill.nightconfig.toml.TomlParser;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.Test;

import se.fenmenix.tetrawear.attributes.AgilityAttribute;
import se.fenmenix.tetrawear.item.ModularArmor;
import se.fenmenix.tetrawear.item.ModularBootsArmor;
import se.fenmenix.tetrawear.item.ModularChestArmor;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;
import se.fenmenix.tetrawear.item.ModularLeggingsArmor;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;
import se.fenmenix.tetrawear.systems.energy.PlayerEnergy;
import se.fenmenix.tetrawear.systems.temperature.TemperatureAttributes;
import standin.ClientHost;
import standin.Game;

/** The config files reach the armor, EnergySystem and the HUD bars. */
class ConfigTest {
    static {
        TestWorld.load();
    }

    /**
     * Piece i is expected to have hone + i as base and hone + 10 + i as integrity multiplier, so
     * swapped pieces fail; for hone 100 the boots expect 103 and 113.
     */
    private static void assertServerValues(int hone, double agilityBonus, double regenBase, double regenBonus, int delay) {
        List<ModularArmor> pieces = List.of(ModularHelmetArmor.instance.get(), ModularChestArmor.instance.get(),
                ModularLeggingsArmor.instance.get(), ModularBootsArmor.instance.get());
        // The piece order must match serverToml's helmet, chest, leggings, boots.
        for (int i = 0; i < 4; i++) {
            assertEquals(hone + i, pieces.get(i).getHoneBase());
            assertEquals(hone + 10 + i, pieces.get(i).getHoneIntegrityMultiplier());
        }
        ServerPlayer player = TestWorld.freshPlayer();
        // an unticked player's temperature reads 0, which is cold: resist it, so regen has no penalty
        player.m_21051_(TemperatureAttributes.coldResistance.get()).m_22100_(5);
        double agility = player.m_21133_(AgilityAttribute.attribute.get());
        PlayerEnergy energy = new PlayerEnergy(player);
        // Max is agility times max_agility_bonus, and regen is regen_base plus agility times
        // regen_agility_bonus; the 1e-9 tolerance absorbs floating-point rounding in those sums.
        assertEquals(agility * agilityBonus, energy.max, 1e-9);
        assertEquals(regenBase + agility * regenBonus, energy.regen, 1e-9);
        // The cooldown started right after creation must equal regen_delay.
        energy.triggerCooldown();
        assertEquals(delay, energy.cooldown);
    }

    /**
     * Writes the [systems.energy] keys once, then one base and one integrity line per piece under
     * [module_progression], with the same +i and +10+i offsets that assertServerValues expects.
     */
    private static String serverToml(int hone, double agilityBonus, double regenBase, double regenBonus, int delay) {
        StringBuilder toml = new StringBuilder("[systems.energy]\nmax_agility_bonus = " + agilityBonus + "\nregen_base = "
                + regenBase + "\nregen_agility_bonus = " + regenBonus + "\nregen_delay = " + delay + "\n[module_progression]\n");
        List<String> pieces = List.of("helmet", "chest", "leggings", "boots");
        for (int i = 0; i < 4; i++) {
            toml.append("hone_" + pieces.get(i) + "_base = " + (hone + i) + "\nhone_" + pieces.get(i)
                    + "_integrity_multiplier = " + (hone + 10 + i) + "\n");
        }
        return toml.toString();
    }

    @Test
    void serverConfigReachesArmorAndEnergyOnReloadAndLoad() {
        TestWorld.withServerConfig(serverToml(100, 0.3, 0.07, 0.01, 9), () -> {
            assertServerValues(100, 0.3, 0.07, 0.01, 9);

            ModConfig server = ModLoadingContext.get().getConfigs().stream()
                    .filter(config -> config.getType() == ModConfig.Type.SERVER).findFirst().orElseThrow();
            // A negative hone of -40 is expected to arrive unchanged, and every energy value
            // differs from the first TOML, so a value left over from the first load would fail.
            server.getSpec().setConfig(new TomlParser().parse(serverToml(-40, 0.2, 0.04, 0.02, 3)));
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading(server));
            assertServerValues(-40, 0.2, 0.04, 0.02, 3);
        });
    }

    private static GuiGraphics render(String overlay) {
        // With current at half of max, the fill is drawn at round(33 × 0.5) = 17 pixels; the bar
        // is updated in a tick, so the record is changed before ticking and the render comes
        // after.
        PlayerEnergy energy = EnergySystem.getOrCreate(Game.clientPlayer());
        energy.current = energy.max / 2;
        Game.tick();
        return ClientHost.renderOverlay(overlay);
    }

    @Test
    void clientConfigMovesTheBars() {
        Game.tick(20);
        GuiGraphics temperatureBefore = render("temperature");
        TestWorld.withClientConfig("[energy]\nattachment = \"topLeft\"\nx = 10\ny = 5\n[temperature]\nx = 60\ny = -50\n", () -> {
            // The first blit is the track, the energy bar's first child; with the topLeft anchor
            // and x 10, y 5 it must be drawn at exactly (10, 5).
            GuiGraphics.Blit energyTrack = render("energy").blits.get(0);
            assertEquals(List.of(10, 5), List.of(energyTrack.x(), energyTrack.y()));

            // Only the shift from the render under the default config is checked, so the default
            // anchor cancels out; x 60, y -50 must move the temperature bar 10 right and 8 up.
            GuiGraphics.Blit before = temperatureBefore.blits.get(0), temperature = render("temperature").blits.get(0);
            assertEquals(List.of(before.x() + 10, before.y() - 8), List.of(temperature.x(), temperature.y()));
        });
    }
}
