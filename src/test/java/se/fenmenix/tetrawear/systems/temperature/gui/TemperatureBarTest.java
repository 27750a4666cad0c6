/*
 * Tests the temperature overlay by adding a fresh local player to the client level, setting the
 * biome temperature and the day time, ticking until the level's game time reaches a multiple of
 * 20, and then reading the blits recorded for the "temperature" overlay. Blits 9 wide are taken as
 * the ten bar segments and the single blit 5 wide as the marker, and colours are compared as
 * packed 0xRRGGBB values. Each test restores the previous player, biome temperature and day time
 * afterwards, so tests don't leak climate into one another.
 */
package se.fenmenix.tetrawear.systems.temperature.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.module.data.VariantData;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;
import se.fenmenix.tetrawear.systems.temperature.TemperatureAttributes;
import standin.ClientHost;
import standin.Game;

class TemperatureBarTest {
    static {
        TestWorld.load();
    }

    private static final BlockPos origin = new BlockPos(0, 64, 0);
    private final Minecraft mc = Minecraft.m_91087_();
    private final Biome biome = Game.clientLevel().m_204166_(origin).get();
    /**
     * The previous biome temperature, day time and player, saved in join and put back in leave.
     */
    private float oldBiome;
    private long oldTime;
    private LocalPlayer oldPlayer;
    private LocalPlayer player;

    /** A local player of its own, so its temperature starts at the target on its first tick. */
    @BeforeEach
    void join() {
        oldBiome = biome.m_47505_(origin);
        oldTime = Game.clientLevel().m_46468_();
        oldPlayer = mc.f_91074_;
        // Created before being made the current player, so the test's player is never one left
        // over from another test.
        player = new LocalPlayer(Game.clientLevel());
        player.setPos(0.5, 64, 0.5);
        Game.clientLevel().addFreshEntity(player);
        mc.f_91074_ = player;
    }

    @AfterEach
    void leave() {
        mc.f_91074_ = oldPlayer;
        Game.clientLevel().removeEntity(player);
        biome.setTemperature(oldBiome);
        Game.setDayTime(oldTime);
    }

    /** Sets the climate at noon and ticks until the bar has updated. */
    private static List<Blit> renderAt(float biomeTemperature) {
        Game.clientLevel().m_204166_(origin).get().setTemperature(biomeTemperature);
        Game.setDayTime(6000);
        tickToUpdate();
        return ClientHost.renderOverlay("temperature").blits;
    }

    /**
     * The do-while always runs at least one tick, so a call made at a multiple of 20 advances a
     * full 20 ticks instead of none; for example, game time 37 ticks to 40, and game time 40 ticks
     * to 60.
     */
    private static void tickToUpdate() {
        do {
            Game.tick();
        } while (Game.clientLevel().m_46467_() % 20 != 0);
    }

    private static List<Blit> segments(List<Blit> blits) {
        return blits.stream().filter(b -> b.width() == 9).toList();
    }

    private static Blit marker(List<Blit> blits) {
        return blits.stream().filter(b -> b.width() == 5).findFirst().orElseThrow();
    }

    private static int rgb(Blit blit) {
        // Each channel is a float from 0 to 1 that is scaled to 255 and rounded, so a red of
        // 238/255 comes back as 0xee.
        return Math.round(blit.red() * 255) << 16 | Math.round(blit.green() * 255) << 8 | Math.round(blit.blue() * 255);
    }

    private static void assertSegments(List<Blit> segments, int highlighted, int... colors) {
        assertEquals(10, segments.size());
        for (int i = 0; i < 10; i++) {
            // Each segment's texture u is 12 + 8 * i, so segment 3 reads from u 36, and only the
            // highlighted segment reads from v 5.
            assertEquals(List.of(12 + 8 * i, i == highlighted ? 5 : 0, colors[i]),
                    List.of(segments.get(i).u(), segments.get(i).v(), rgb(segments.get(i))), "segment " + i);
        }
    }

    @Test
    void barMarksCurrentTemperatureAndZone() {
        List<Blit> blits = renderAt(2.0f); // 40, zone 4
        List<Blit> segments = segments(blits);
        // The segments sit side by side, 8 apart on x.
        IntStream.range(0, 10).forEach(i -> assertEquals(segments.get(0).x() + 8 * i, segments.get(i).x()));
        Blit marker = marker(blits);
        assertEquals(segments.get(0).x() + 38 + 24, marker.x(), "centre is 16, marker 40 - 16 right of it");
        // The marker is drawn 2 above the segments.
        assertEquals(segments.get(0).y() - 2, marker.y());
        assertEquals(0xee9988, rgb(marker));
        assertSegments(segments, 8, 0x5555ff, 0x5555ff, 0x8888ee, 0x8888ee, 0xcccccc,
                0xcccccc, 0xee9988, 0xee9988, 0xff6655, 0xff6655);
    }

    @Test
    void tintsFollowResistanceBarShiftsForBreathAndHidesWhenInactive() {
        List<Blit> blits = renderAt(0.25f); // 5, zone -2
        // A cold marker takes the cold tint; at 40 the marker was 0xee9988.
        assertEquals(0x8888ff, rgb(marker(blits)));
        // The marker's x is the first segment's x + 38 + (temperature - 16), so 5 gives 38 - 11 =
        // 27.
        assertEquals(segments(blits).get(0).x() + 38 - 11, marker(blits).x());

        // Puts a helmet on the player whose lining carries +1 cold resistance.
        player.m_8061_(EquipmentSlot.HEAD, TestWorld.modular(ModularHelmetArmor.instance.get(),
                ModularHelmetArmor.liningKey, new VariantData("cold_res_1")
                        .attribute(TemperatureAttributes.coldResistance.get(), AttributeModifier.Operation.ADDITION, 1)));
        // The bar only shows the resistance after the next update tick.
        tickToUpdate();
        List<Blit> resisted = ClientHost.renderOverlay("temperature").blits;
        assertEquals(0xffffff, rgb(marker(resisted)));
        // Compared to the unresisted bar, the cold colours move one segment towards the start and
        // the neutral band grows to three segments; the marker turns white and segment 3 is
        // highlighted.
        assertSegments(segments(resisted), 3, 0x5555ff, 0x8888ee, 0x8888ee, 0xcccccc, 0xcccccc,
                0xcccccc, 0xee9988, 0xee9988, 0xff6655, 0xff6655);

        player.setAirSupply(100);
        // No tick is needed here: the new air supply shows on the very next render.
        List<Blit> breathing = ClientHost.renderOverlay("temperature").blits;
        // With the air bar showing, segments and marker are drawn 10 less on y.
        assertEquals(segments(resisted).get(0).y() - 10, segments(breathing).get(0).y());
        assertEquals(marker(resisted).y() - 10, marker(breathing).y());

        player.setCreative(true);
        tickToUpdate();
        // A creative player gets no blits at all after the next update.
        assertTrue(ClientHost.renderOverlay("temperature").blits.isEmpty());
    }
}
