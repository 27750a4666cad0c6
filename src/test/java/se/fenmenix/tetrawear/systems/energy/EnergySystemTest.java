/*
 * Drives the player energy system through the test game's tick loop and checks each record's
 * fields as they change. player() gives a fresh server player with heat and cold resistance,
 * steps() turns energy steps into game ticks, and full() resets a record so shared players are
 * left full. Tests cover regeneration after the drain cooldown, the exhaustion threshold and its
 * config bounds, temperature penalties, client sync and client-side ticking, purging client
 * records, records across respawn and logout, and helpers for use checks, attribute-scaled costs
 * and item tags. Players made through player() or temperaturePenalties are tracked and removed
 * after each test, so they don't keep ticking into later tests.
 */
package se.fenmenix.tetrawear.systems.energy;

import static se.fenmenix.tetrawear.TestWorld.withServerConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.TetraWearMod;
import se.fenmenix.tetrawear.systems.energy.effects.EnergyInstantUseEffect;
import se.fenmenix.tetrawear.systems.temperature.TemperatureAttributes;

import standin.Game;

public class EnergySystemTest {
    /**
     * Filled by player() and temperaturePenalties, and emptied by removePlayers after each test.
     */
    private static final List<ServerPlayer> players = new ArrayList<>();

    /** A fresh player at agility 30 (max energy 3, regen 0.125 a step) that temperature leaves alone. */
    public static ServerPlayer player() {
        ServerPlayer player = TestWorld.freshPlayer();
        players.add(player);
        // Both resistances are additive, so they stack with any base value the player already has.
        modify(player, TemperatureAttributes.heatResistance.get(), 4, Operation.ADDITION);
        modify(player, TemperatureAttributes.coldResistance.get(), 4, Operation.ADDITION);
        // Runs 20 game ticks, five energy steps, before the player is handed back.
        Game.tick(20);
        return player;
    }

    public static AttributeModifier modify(Player player, Attribute attribute, double amount, Operation operation) {
        // The modifier is returned so a test can remove it again, as temperaturePenalties does.
        AttributeModifier modifier = new AttributeModifier("test", amount, operation);
        player.m_21051_(attribute).m_22118_(modifier);
        return modifier;
    }

    /** n energy steps: one every tick_rate (4) game ticks. */
    public static void steps(int n) {
        Game.tick(4 * n);
    }

    public static void full(PlayerEnergy energy) {
        // Refills to max and clears the cooldown and exhaustion, so a shared player record does
        // not carry a drained state into other tests.
        energy.current = energy.max;
        energy.cooldown = 0;
        energy.exhausted = false;
    }
    @BeforeAll
    static void load() {
        TestWorld.load();
    }

    @AfterEach
    public void removePlayers() {
        // Only players made through these helpers are removed from the server level; the shared
        // server and client players stay.
        players.forEach(Game.serverLevel()::removeEntity);
        players.clear();
    }

    // Max and regen from agility, a drain restarts the 15-step regen delay.
    @Test
    void poolRegeneratesAfterCooldown() {
        // A record made for a fresh player starts full at max.
        PlayerEnergy energy = EnergySystem.getOrCreate(player());
        assertEquals(3, energy.max, 1e-9);
        assertEquals(3, energy.current, 1e-9);
        assertEquals(0.125, energy.regen, 1e-9);

        energy.drain(1);
        // The drain leaves 2 and starts a 15-step cooldown; once it has run out, current is still
        // 2.
        steps(15);
        assertEquals(2, energy.current, 1e-9);
        assertEquals(0, energy.cooldown);
        steps(1);
        // The first regen step after the cooldown adds 0.125, giving 2.125.
        assertEquals(2.125, energy.current, 1e-9);
    }

    // Exhaustion at 0: no use, half regen, clears at 0.6666 * max (1.9998 of 3) on the step crossing it.
    @Test
    void exhaustionClearsAtThreshold() {
        PlayerEnergy energy = EnergySystem.getOrCreate(player());
        // Draining 5 of 3 stops at 0 and sets exhaustion.
        energy.drain(5);
        assertTrue(energy.exhausted);
        assertEquals(0, energy.current);
        // After the 15-step cooldown, 31 steps at half regen (0.0625) give 1.9375, still under
        // 1.9998, so exhaustion holds; the next step reaches 2.0 and clears it.
        steps(15 + 31);
        assertEquals(1.9375, energy.current, 1e-9);
        assertTrue(energy.exhausted);
        steps(1);
        assertFalse(energy.exhausted);
    }

    // A clear min above max energy clears at full energy; a clear max bounds the threshold.
    @Test
    void exhaustionClearBounds() {
        // With the min at 50, above max energy, the threshold becomes full energy: 47 half steps
        // give 2.9375 and the 48th reaches 3 and clears.
        withServerConfig("[systems.energy.exhaust]\nmin = 50.0\n", () -> {
            PlayerEnergy energy = EnergySystem.getOrCreate(player());
            energy.drain(5);
            steps(15 + 47);
            assertEquals(2.9375, energy.current, 1e-9);
            assertTrue(energy.exhausted);
            steps(1);
            assertEquals(3, energy.current, 1e-9);
            assertFalse(energy.exhausted);
        });
        // A max of 1.0 caps the threshold at 1 energy: 15 half steps give 0.9375 and the 16th
        // reaches 1.0 and clears.
        withServerConfig("[systems.energy.exhaust]\nmax = 1.0\n", () -> {
            PlayerEnergy energy = EnergySystem.getOrCreate(player());
            energy.drain(5);
            steps(15 + 15);
            assertTrue(energy.exhausted);
            steps(1);
            assertEquals(1, energy.current, 1e-9);
            assertFalse(energy.exhausted);
        });
    }

    // Hot and searing lower max, cold and freezing slow regen; a lowered max caps current.
    @Test
    void temperaturePenalties() {
        // The biome object is shared, so its temperature and the day time are saved here and
        // restored in finally.
        Biome biome = Game.serverLevel().m_204166_(Game.serverPlayer().m_20183_()).get();
        float temperature = biome.m_47505_(Game.serverPlayer().m_20183_());
        long dayTime = Game.serverLevel().m_46468_();
        float[] biomes = { 1.5f, 3f, -0.05f, -0.5f };
        // Each row pairs with a biome temperature: 1.5 lowers max to 2.1 and 3 to 1.2, while -0.05
        // halves regen to 0.0625 and -0.5 quarters it to 0.03125.
        double[][] expected = { { 2.1, 0.125 }, { 1.2, 0.125 }, { 3, 0.0625 }, { 3, 0.03125 } };
        try {
            for (int i = 0; i < biomes.length; i++) {
                biome.setTemperature(biomes[i]);
                // The day time is pinned so every case sees the same time of day.
                Game.setDayTime(6000);
                // These players come straight from TestWorld without the resistances player()
                // adds, so the biome affects them.
                ServerPlayer player = TestWorld.freshPlayer();
                players.add(player);
                Game.tick(20);
                PlayerEnergy energy = EnergySystem.getOrCreate(player);
                assertEquals(expected[i][0], energy.max, 1e-6, "max at biome " + biomes[i]);
                assertEquals(expected[i][1], energy.regen, 1e-6, "regen at biome " + biomes[i]);
            }

            biome.setTemperature(1.5f);
            Game.setDayTime(6000);
            ServerPlayer player = TestWorld.freshPlayer();
            players.add(player);
            // One point of heat resistance at temperature 1.5 keeps max at 3, so the record starts
            // full.
            AttributeModifier resistance = modify(player, TemperatureAttributes.heatResistance.get(), 1, Operation.ADDITION);
            Game.tick(20);
            PlayerEnergy energy = EnergySystem.getOrCreate(player);
            assertEquals(3, energy.current, 1e-9);
            // Removing the resistance lowers max to 2.1, and current, which was 3, is capped to
            // the new max.
            player.m_21051_(TemperatureAttributes.heatResistance.get()).removeModifier(resistance);
            Game.tick(20);
            assertEquals(2.1, energy.max, 1e-6);
            assertEquals(2.1, energy.current, 1e-6);
        } finally {
            biome.setTemperature(temperature);
            Game.setDayTime(dayTime);
        }
    }

    // The server syncs on its energy steps at the sync rate; the client ticks its own instance between syncs.
    @Test
    void syncToClientAndClientTicking() {
        PlayerEnergy server = EnergySystem.getOrCreate(Game.serverPlayer());
        try {
            // The shared server player is drained fully, and after 20 ticks the client copy shows
            // 0 and exhausted.
            server.drain(server.max);
            Game.tick(20);
            PlayerEnergy client = EnergySystem.get(Game.clientPlayer());
            assertEquals(0, client.current);
            assertTrue(client.exhausted);

            // Waits for a client game time that is a multiple of 20, so the next four ticks make
            // one client step before another sync can overwrite it.
            while (Game.clientLevel().m_46467_() % 20 != 0) {
                Game.tick();
            }
            client.cooldown = 0;
            Game.tick(4);
            assertTrue(client.regen > 0);
            // Still exhausted, the client gains half its regen in that one step.
            assertEquals(client.regen * 0.5, client.current, 1e-9);
        } finally {
            // Refills the shared server player and pushes it to the client, so later tests start
            // full on both sides.
            full(server);
            server.syncToClient();
        }
    }

    // Current and exhaustion always take the server's word, the cooldown only when it is more than 1 off.
    @Test
    void syncPacketRoundTrip() {
        PlayerEnergy client = EnergySystem.getOrCreate(Game.clientPlayer());
        client.cooldown = 0;
        // Current 1.25 and exhausted are taken as sent, and the cooldown, 7 away from the client's
        // 0, is taken too.
        TetraWearMod.packetHandler.sendTo(new SyncEnergyPacket(1.25, 7, true), Game.serverPlayer());
        assertSame(client, EnergySystem.get(Game.clientPlayer()));
        assertEquals(1.25, client.current);
        assertEquals(7, client.cooldown);
        assertTrue(client.exhausted);

        // A cooldown of 8 is only 1 away from 7, so the client keeps 7 while current and
        // exhaustion still follow the packet.
        TetraWearMod.packetHandler.sendTo(new SyncEnergyPacket(2, 8, false), Game.serverPlayer());
        assertEquals(2, client.current);
        assertEquals(7, client.cooldown);
        assertFalse(client.exhausted);
        // Leaves the client record full for the tests after this one.
        full(client);
    }

    // The client instance goes when the world goes, and when full at a multiple of purge_delay game ticks.
    @Test
    void clientPurge() {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        EnergySystem.getOrCreate(Game.clientPlayer());
        // With the client world gone, one client tick drops the client records; the world is put
        // back in finally.
        minecraft.f_91073_ = null;
        try {
            EnergySystem.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        } finally {
            minecraft.f_91073_ = level;
        }
        assertNull(EnergySystem.get(Game.clientPlayer()));

        // The server record is refilled, if there is one, so a sync cannot leave the client record
        // short of full.
        PlayerEnergy server = EnergySystem.get(Game.serverPlayer());
        if (server != null) {
            full(server);
        }
        PlayerEnergy client = EnergySystem.getOrCreate(Game.clientPlayer());
        // Ticks until game time is 1199 mod 1200, one tick before a multiple of the purge delay.
        while (level.m_46467_() % 1200 != 1199) {
            Game.tick();
        }
        assertSame(client, EnergySystem.get(Game.clientPlayer()));
        Game.tick();
        // On the multiple of 1200 the full client record is purged, so the lookup no longer gives
        // the same object.
        assertNotSame(client, EnergySystem.get(Game.clientPlayer()));
    }

    // Logout, and respawn (a new player object under the same id), drop the old object's record.
    @Test
    void recordsGoWithTheirPlayer() {
        ServerPlayer dead = player();
        EnergySystem.getOrCreate(dead).drain(1);
        ServerPlayer respawned = player();
        // The respawned player gets the dead one's entity id.
        respawned.setId(dead.m_19879_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned));
        // After the respawn event, the record for that id points at the new player object.
        assertSame(respawned, EnergySystem.getOrCreate(respawned).player);

        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(respawned));
        // Logout leaves no record for the player.
        assertNull(EnergySystem.get(respawned));
    }

    // No record counts as usable and is only made by a positive drain; exhaustion refuses use.
    @Test
    void canUseEnergyWithoutRecord() {
        ServerPlayer player = player();
        assertTrue(EnergySystem.canUseEnergy(player));
        assertFalse(EnergyHelper.isExhausted(player));
        EnergyHelper.triggerCooldown(player);
        // Neither a cooldown trigger nor a zero drain makes a record for a player without one.
        EnergyHelper.drain(player, 0);
        assertNull(EnergySystem.get(player));

        EnergyHelper.drain(player, 0.5);
        PlayerEnergy energy = EnergySystem.get(player);
        // A positive drain makes a record at max 3 and takes 0.5, leaving 2.5 and a 15-step
        // cooldown.
        assertEquals(2.5, energy.current, 1e-9);
        assertEquals(15, energy.cooldown);
        EnergyHelper.drain(player, 5);
        assertTrue(energy.exhausted);
        assertFalse(EnergySystem.canUseEnergy(player));
        assertTrue(EnergyHelper.isExhausted(player));
    }

    // The cost attribute scales the base cost only when it has modifiers.
    @Test
    void costWithAttribute() {
        ServerPlayer player = player();
        Attribute cost = EnergyAttributes.energyItemUseCostAttribute.get();
        player.m_21051_(cost).m_22100_(3);
        // With the attribute at 3 but no modifiers, the base cost of 4 stays 4.
        assertEquals(4, EnergyHelper.costWithAttribute(player, 4, cost), 1e-9);
        player.m_21051_(cost).m_22100_(1);
        modify(player, cost, -0.5, Operation.ADDITION);
        // At 1 with an additive -0.5 modifier, the attribute comes to 0.5 and halves the cost of 4
        // to 2.
        assertEquals(2, EnergyHelper.costWithAttribute(player, 4, cost), 1e-9);
    }

    // Include-all counts everything but the exclude tag; otherwise only the include tag counts.
    @Test
    void resolveByTag() {
        ItemStack included = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("emerald")));
        ItemStack excluded = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("diamond")));
        ItemStack other = new ItemStack(Items.APPLE);
        for (boolean all : new boolean[] { false, true }) {
            // The emerald counts and the diamond does not, whatever the include-all flag.
            assertTrue(EnergyHelper.resolveByTag(included, EnergyInstantUseEffect.include, EnergyInstantUseEffect.exclude, all));
            assertFalse(EnergyHelper.resolveByTag(excluded, EnergyInstantUseEffect.include, EnergyInstantUseEffect.exclude, all));
            // An item in neither tag counts only when include-all is on.
            assertEquals(all, EnergyHelper.resolveByTag(other, EnergyInstantUseEffect.include, EnergyInstantUseEffect.exclude, all));
        }
    }
}
