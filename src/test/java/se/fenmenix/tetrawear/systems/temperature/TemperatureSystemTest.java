/*
 * Drives the temperature system by setting the biome temperature and day time at (0, 64, 0), then
 * reads each player's temperature record, penalty, health and energy values. Tests change the one
 * shared biome and the day time through climate, and both are put back after every test so later
 * tests start from the world's own climate. Ticking goes in whole temperature steps of 20 game
 * ticks, with 100-tick waits after some climate changes. The remaining tests call the zone,
 * penalty, target and activity rules directly.
 */
package se.fenmenix.tetrawear.systems.temperature;

import static se.fenmenix.tetrawear.TestWorld.withServerConfig;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.fenmenix.tetrawear.systems.temperature.TemperaturePenalty.cold;
import static se.fenmenix.tetrawear.systems.temperature.TemperaturePenalty.freezing;
import static se.fenmenix.tetrawear.systems.temperature.TemperaturePenalty.hot;
import static se.fenmenix.tetrawear.systems.temperature.TemperaturePenalty.searing;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.module.data.VariantData;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.attributes.AgilityAttribute;
import se.fenmenix.tetrawear.item.ModularBootsArmor;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;
import se.fenmenix.tetrawear.systems.energy.PlayerEnergy;
import standin.Game;

class TemperatureSystemTest {
    static {
        TestWorld.load();
    }

    /**
     * The biome object at the test spot; setTemperature changes it in place, which is why save and
     * restore wrap every test.
     */
    private final Biome biome = Game.serverLevel().m_204166_(new BlockPos(0, 64, 0)).get();
    private float oldBiome;
    private long oldTime;

    @BeforeEach
    void save() {
        oldBiome = biome.m_47505_(new BlockPos(0, 64, 0));
        oldTime = Game.serverLevel().m_46468_();
    }

    @AfterEach
    void restore() {
        biome.setTemperature(oldBiome);
        Game.setDayTime(oldTime);
    }

    private void climate(float biomeTemperature, long dayTime) {
        biome.setTemperature(biomeTemperature);
        Game.setDayTime(dayTime);
    }

    /** Ticks until the players' temperatures have just ticked (every 20 game ticks). */
    private static void tickTemperature(int every) {
        // Ticks at least once, so a call made already on a boundary still waits for the next one.
        do {
            Game.tick();
        } while (Game.serverLevel().m_46467_() % every != 0);
    }

    private static IPlayerTemperature temperature(Player player) {
        // Throws if the player has no temperature record.
        return TemperatureSystem.getTemperature(player).orElseThrow();
    }

    private static Optional<TemperaturePenalty> penalty(Player player) {
        return TemperatureSystem.getTemperaturePenalty(player);
    }
    @Test
    void temperatureFollowsBiomeAndHealsWhenComfortable() {
        ServerPlayer player = TestWorld.freshPlayer();
        // Biome 1.0 at day time 6000 gives target 20.
        climate(1.0f, 6000);
        player.setHealth(10);
        tickTemperature(20);
        assertEquals(20, temperature(player).getCurrentTemperature(), 1e-4, "first tick takes the target");
        // m_21223_ goes from 10 to 11.
        assertEquals(11, player.m_21223_(), "comfortable and fed: healed");

        climate(-0.5f, 6500);
        tickTemperature(100);
        // Biome -0.5 gives target -60; the current value has taken only one 0.5 step down from 20
        // so far.
        assertEquals(-60, temperature(player).getTargetTemperature(), 1e-4);
        assertEquals(19.5, temperature(player).getCurrentTemperature(), 1e-4);
    }

    @Test
    void temperatureStepsTowardTargetAndSnaps() {
        ServerPlayer player = TestWorld.freshPlayer();
        climate(1.0f, 6000);
        tickTemperature(20);
        biome.setTemperature(0.4f); // target 8
        tickTemperature(100);
        float[] seen = new float[6];
        seen[0] = temperature(player).getCurrentTemperature();
        for (int i = 1; i < 5; i++) {
            tickTemperature(20);
            seen[i] = temperature(player).getCurrentTemperature();
        }
        biome.setTemperature(0.9f); // target 18, 0.25 away
        tickTemperature(20);
        seen[5] = temperature(player).getCurrentTemperature();
        // 12, 11.5, 11 and 10.5 away step 0.5; exactly 10 away steps 0.25.
        assertArrayEquals(new float[] { 19.5f, 19f, 18.5f, 18f, 17.75f, 18f }, seen, 1e-4f);
        // The last value, 17.75, was 0.25 from the target 18 and snapped onto it, so the change
        // reads 0.
        assertEquals(0, temperature(player).getTemperatureChange());
    }

    @Test
    void penaltiesPastResistanceWeighOnEnergyAndStopHealing() {
        ServerPlayer bare = TestWorld.freshPlayer();
        ServerPlayer resistant = TestWorld.freshPlayer();
        // The lining adds 2 heat resistance; the total read below is 3.
        resistant.m_8061_(EquipmentSlot.HEAD, TestWorld.modular(ModularHelmetArmor.instance.get(),
                ModularHelmetArmor.liningKey, new VariantData("heat_res_2")
                        .attribute(TemperatureAttributes.heatResistance.get(), AttributeModifier.Operation.ADDITION, 2)));
        climate(2.0f, 6000); // 40, zone 4
        tickTemperature(20);
        // Biome 2.0 gives 40, zone 4: searing for the bare player, hot for the resistant one.
        assertEquals(3, TemperatureSystem.getHeatResistance(resistant));
        assertEquals(Optional.of(searing), penalty(bare));
        assertEquals(Optional.of(hot), penalty(resistant));
        // Searing and hot cut max energy to 0.4 and 0.7 of agility × 0.1.
        assertEquals(agility(bare) * 0.1 * 0.4, EnergySystem.getOrCreate(bare).max, 1e-9);
        assertEquals(agility(resistant) * 0.1 * 0.7, EnergySystem.getOrCreate(resistant).max, 1e-9);

        ServerPlayer cold = TestWorld.freshPlayer();
        climate(-0.5f, 6000); // -60, zone -10
        tickTemperature(20);
        // Health is set after the first step, so the freezing penalty is already in place when
        // healing would run.
        cold.setHealth(10);
        tickTemperature(20);
        assertEquals(Optional.of(freezing), penalty(cold));
        assertEquals(10, cold.m_21223_(), "no healing under a penalty");
        PlayerEnergy energy = EnergySystem.getOrCreate(cold);
        // Freezing leaves max at agility × 0.1 but quarters regen.
        assertEquals(agility(cold) * 0.1, energy.max, 1e-9);
        assertEquals((0.05 + agility(cold) * 0.0025) * 0.25, energy.regen, 1e-9);
    }

    private static double agility(Player player) {
        return player.m_21133_(AgilityAttribute.attribute.get());
    }

    @Test
    void noEnergyPenaltyWhileTemperatureIsOff() throws Exception {
        withServerConfig("[systems.temperature]\nenable = false\n", () -> {
            ServerPlayer player = TestWorld.freshPlayer();
            climate(0.8f, 6000);
            tickTemperature(20);
            assertEquals(Optional.empty(), penalty(player));
            // With the system off, regen is the plain 0.05 + agility × 0.0025.
            assertEquals(0.05 + agility(player) * 0.0025, EnergySystem.getOrCreate(player).regen, 1e-9);
        });
    }

    @Test
    void zonesSkipZeroAtSixteen() {
        // These fit 8-wide bands counted from 16: 16 up to 24 is zone 1, 24 is 2, 15.9 down to 8
        // is -1 and 7.9 is -2, so no temperature maps to zone 0.
        float[] temperatures = { 56, 24, 23.9f, 16, 15.9f, 8, 7.9f, 0, -0.1f, -7.9f, -8.1f };
        int[] zones = { 6, 2, 1, 1, -1, -1, -2, -2, -3, -3, -4 };
        for (int i = 0; i < zones.length; i++) {
            assertEquals(zones[i], TemperatureSystem.getTempZone(temperatures[i]), "temperature " + temperatures[i]);
        }
    }

    @Test
    void resistanceIsSubtractedBeforeHalving() {
        // The messages show the arguments read (zone, heat resistance, cold resistance), and every
        // case fits ceil((|zone| - resistance) / 2): 1 is cold or hot, 2 or more freezing or
        // searing. -4 with 1 leaves 3, which rounds up to 2: freezing; -3 leaves 2, giving 1:
        // cold; -1 leaves 0: none.
        assertEquals(freezing, TemperaturePenalty.get(-4, 1, 1));
        assertEquals(cold, TemperaturePenalty.get(-3, 1, 1));
        assertEquals(cold, TemperaturePenalty.get(-2, 1, 1));
        assertNull(TemperaturePenalty.get(-1, 1, 1));
        assertEquals(cold, TemperaturePenalty.get(-1, 1, 0));
        assertNull(TemperaturePenalty.get(-4, 0, 4), "only cold resistance counts against cold");
        assertEquals(searing, TemperaturePenalty.get(4, 1, 4), "and only heat resistance against heat");
        assertEquals(hot, TemperaturePenalty.get(2, 1, 1));
        assertNull(TemperaturePenalty.get(1, 1, 1));
        assertNull(TemperaturePenalty.get(0, 0, 0));
        assertNull(TemperaturePenalty.get(5, 5, 0));
        assertEquals(hot, TemperaturePenalty.get(5, 4, 0));
    }

    @Test
    void targetScalesWithTimeOfDay() {
        ServerPlayer player = TestWorld.freshPlayer();
        // A fresh PlayerTemperature, not the player's own record, computes the targets.
        PlayerTemperature temperature = new PlayerTemperature();
        // The warm target falls to 0.6 of 20 at time 0 and 0.4 at 22000, while the cold target
        // grows by the same share (1.4 and 1.6 of -60); 30000, 24000 after 6000, matches 6000.
        long[] times = { 0, 3000, 6000, 14000, 18000, 22000, 23000, 30000 };
        float[] cold = { -84, -72, -60, -60, -78, -96, -90, -60 };
        float[] warm = { 12, 16, 20, 20, 14, 8, 10, 20 };
        for (int i = 0; i < times.length; i++) {
            climate(-0.5f, times[i]);
            assertEquals(cold[i], temperature.calculateTargetTemperature(player), 1e-3, "cold at " + times[i]);
            climate(1.0f, times[i]);
            assertEquals(warm[i], temperature.calculateTargetTemperature(player), 1e-3, "warm at " + times[i]);
        }
    }

    @Test
    void activeOnlyForSurvivalPlayersWithTheSystemOn() throws Exception {
        ServerPlayer player = TestWorld.freshPlayer();
        assertTrue(TemperatureSystem.isActive(player));
        // Creative and spectator each switch it off.
        player.setCreative(true);
        assertFalse(TemperatureSystem.isActive(player));
        player.setCreative(false);
        player.setSpectator(true);
        assertFalse(TemperatureSystem.isActive(player));
        player.setSpectator(false);
        withServerConfig("[systems.temperature]\nenable = false\n", () -> assertFalse(TemperatureSystem.isActive(player)));
        // With opt-in features, the system turns on only once modular boots fill the FEET slot.
        withServerConfig("[systems]\nopt_in_features = true\n", () -> {
            assertFalse(TemperatureSystem.isActive(player));
            player.m_8061_(EquipmentSlot.FEET, new ItemStack(ModularBootsArmor.instance.get()));
            assertTrue(TemperatureSystem.isActive(player));
        });
    }
}
