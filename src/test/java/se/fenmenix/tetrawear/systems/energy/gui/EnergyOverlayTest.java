/*
 * Renders the energy HUD overlay through ClientHost and checks its blits against the local
 * player's energy record, counting exhausted sounds in the client level. Each change is made to
 * both the client and the server record of the same player before ticking, so a sync from the
 * server can't undo it. One test follows a drain from half to empty; the other hides the bar by
 * config, or by dropping the local record when the client has no level.
 */
package se.fenmenix.tetrawear.systems.energy.gui;

import static se.fenmenix.tetrawear.TestWorld.withServerConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;

import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.TetrawearSounds;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;
import se.fenmenix.tetrawear.systems.energy.PlayerEnergy;
import standin.ClientHost;
import standin.Game;

class EnergyOverlayTest {
    static {
        TestWorld.load();
    }

    private static List<Blit> bar() {
        return ClientHost.renderOverlay("energy").blits;
    }

    /** The local record and the server's record of the same player, which syncs over it. */
    private static void bothSides(Consumer<PlayerEnergy> change) {
        // Makes sure the local record exists; the server record may be missing, hence the null
        // filter.
        EnergySystem.getOrCreate(Game.clientPlayer());
        Stream.of(EnergySystem.get(Game.clientPlayer()), EnergySystem.get(Game.serverPlayer()))
                .filter(Objects::nonNull).forEach(change);
    }

    private static long exhaustedSounds() {
        return Game.clientLevel().sounds().stream().filter(s -> s.sound() == TetrawearSounds.exhausted).count();
    }
    @Test
    void barFollowsLocalEnergyAndSoundsExhaustionOnce() {
        bothSides(e -> {
            // Start full and not exhausted, so the exhaustion below begins inside this test.
            e.current = e.max;
            e.exhausted = false;
        });
        Game.tick();
        bothSides(e -> e.drain(e.max / 2));
        Game.tick();

        List<Blit> half = bar();
        assertEquals(2, half.size());
        // At half: background strip (v 10, 33 wide) and fill strip (v 13, 17 wide), both drawn at
        // the same x.
        assertEquals(List.of(10, 33, 13, 17), List.of(half.get(0).v(), half.get(0).width(), half.get(1).v(),
                half.get(1).width()));
        assertEquals(half.get(0).x(), half.get(1).x());
        assertEquals(1f, half.get(0).green());

        long before = exhaustedSounds();
        bothSides(e -> e.drain(e.max));
        Game.tick();
        List<Blit> empty = bar();
        assertEquals(1, empty.size(), "an empty fill draws nothing");
        assertEquals(16, empty.get(0).v());
        // Empty: only the background strip remains, at v 16 and tinted green 0x55/255 instead of
        // 1.
        assertEquals(0x55 / 255f, empty.get(0).green(), 1e-6);
        assertEquals(before + 1, exhaustedSounds());
        Game.tick(3);
        assertEquals(before + 1, exhaustedSounds(), "played when exhaustion begins only");
    }

    @Test
    void barHiddenWhenEnergyIsOffOrThereIsNoRecord() throws Exception {
        bothSides(e -> e.exhausted = false);
        Game.tick();
        assertEquals(2, bar().size());
        withServerConfig("[systems.energy]\nenable = false\n", () -> {
            Game.tick();
            assertTrue(bar().isEmpty());
        });
        withServerConfig("[systems]\nopt_in_features = true\n", () -> {
            Game.tick();
            assertTrue(bar().isEmpty(), "opt-in without modular armor");
        });

        // Leaving the world drops the local record.
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // With no level, the START and END client ticks drop the local record; the level is put
        // back in finally.
        mc.f_91073_ = null;
        try {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        } finally {
            mc.f_91073_ = level;
        }
        assertNull(EnergySystem.get(Game.clientPlayer()));
        assertTrue(bar().isEmpty());
    }
}
