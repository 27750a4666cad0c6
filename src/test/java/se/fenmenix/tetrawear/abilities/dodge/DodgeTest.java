/*
 * Exercises the double-tap dodge. Two taps of the forward key on the client move both the client
 * and server players, spend energy and food exhaustion, and play a sound; exhaustion, low server
 * energy or a disabled config refuse the dodge. Also checks how DodgeDirection rotates a look
 * vector, the motion arithmetic of Dodge.dodgePlayer and DodgePacket's byte encoding. resetPlayers
 * runs around every test because the server and client players are shared between tests.
 */
package se.fenmenix.tetrawear.abilities.dodge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.TetraWearMod;
import se.fenmenix.tetrawear.TetrawearSounds;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;
import se.fenmenix.tetrawear.systems.energy.PlayerEnergy;
import standin.Game;
import standin.Input;

/** The double tap dodge, on the client and through DodgePacket on the server. */
class DodgeTest {
    /**
     * Key code tapped twice to ask for a front dodge.
     */
    private static final int forwardKey = 87;

    static {
        TestWorld.load();
    }

    /**
     * Restores position, motion, facing, ground state, m_6858_ and a full, non-exhausted energy
     * pool on both sides. This lets each test measure a dodge's cost from full energy.
     */
    @BeforeEach
    @AfterEach
    void resetPlayers() {
        for (Player player : List.of(Game.serverPlayer(), Game.clientPlayer())) {
            player.setPos(0.5, 64, 0.5);
            player.m_20256_(Vec3.ZERO);
            player.setOnGround(true);
            player.setYRot(0);
            player.m_6858_(false);
            PlayerEnergy energy = EnergySystem.getOrCreate(player);
            energy.current = energy.max;
            energy.exhausted = false;
        }
    }

    /**
     * One tap is a press then a release. The first tap alone must leave the player still, as
     * checked after the first call below.
     */
    private static void tap(int key) {
        Input.press(key);
        Input.release(key);
    }

    private static void assertMotion(Vec3 expected, Player player) {
        // squared length of the difference
        assertEquals(0, player.m_20184_().add(-expected.f_82479_, -expected.f_82480_, -expected.f_82481_).m_82556_(), 1e-12,
                player.m_20184_().toString());
    }

    /**
     * With yaw 0 the player faces +z, so a front dodge gives motion (0, 0.3, 0.5) on both sides.
     * Each side pays 1 energy, the server also gains 2 exhaustion, and exactly one dodge sound is
     * appended to the server level's list.
     */
    @Test
    void doubleTapDodgesClientAndServer() {
        ServerPlayer server = Game.serverPlayer();
        PlayerEnergy serverEnergy = EnergySystem.get(server);
        PlayerEnergy clientEnergy = EnergySystem.get(Game.clientPlayer());
        double serverBefore = serverEnergy.current, clientBefore = clientEnergy.current;
        float exhaustion = server.m_36324_().getExhaustionLevel();
        int sounds = Game.serverLevel().sounds().size();

        tap(forwardKey);
        assertMotion(Vec3.ZERO, Game.clientPlayer());
        tap(forwardKey);

        // facing +z: pushed forward by the horizontal strength and up by the vertical one
        for (Player player : List.of(server, Game.clientPlayer())) {
            assertMotion(new Vec3(0, 0.3, 0.5), player);
            assertTrue(player.m_20142_());
        }
        assertEquals(serverBefore - 1, serverEnergy.current, 1e-9);
        assertEquals(clientBefore - 1, clientEnergy.current, 1e-9);
        assertEquals(exhaustion + 2, server.m_36324_().getExhaustionLevel(), 1e-6);
        List<Level.Sound> played = Game.serverLevel().sounds();
        assertEquals(sounds + 1, played.size());
        assertEquals(TetrawearSounds.dodge, played.get(played.size() - 1).sound());
    }

    @Test
    void refusedWhenExhaustedLowOrDisabled() {
        ServerPlayer server = Game.serverPlayer();

        // Only the client is marked exhausted. The client refuses before sending anything, so the
        // server player stays still as well.
        EnergySystem.get(Game.clientPlayer()).exhausted = true;
        tap(forwardKey);
        tap(forwardKey);
        assertMotion(Vec3.ZERO, Game.clientPlayer());
        assertMotion(Vec3.ZERO, server);

        // the server checks again whatever the client sent
        EnergySystem.get(server).current = 0.5;
        // Sending the packet directly skips every client check. With 0.5 energy, below the cost of
        // 1, the server leaves both motion and energy unchanged.
        TetraWearMod.packetHandler.sendToServer(new DodgePacket(DodgeDirection.front));
        assertMotion(Vec3.ZERO, server);
        assertEquals(0.5, EnergySystem.get(server).current);

        // Energy is refilled mid-test before the disabled case. With dodge disabled, neither the
        // taps nor a direct packet move anyone, so both sides read the config.
        resetPlayers();
        TestWorld.withServerConfig("[systems.dodge]\nenable = false\n", () -> {
            tap(forwardKey);
            tap(forwardKey);
            TetraWearMod.packetHandler.sendToServer(new DodgePacket(DodgeDirection.front));
        });
        assertMotion(Vec3.ZERO, Game.clientPlayer());
        assertMotion(Vec3.ZERO, server);
    }

    @Test
    void dodgeDirectionFollowsFacingAndKeepsOnlyMotionAlongIt() {
        // For look (1, 2, 3) in values() order: the first direction keeps the vector, the next two
        // swap x and z with one sign flipped each, and the last negates x and z. y is kept in
        // every case.
        Vec3 look = new Vec3(1, 2, 3);
        List<List<Double>> rotated = new ArrayList<>();
        for (DodgeDirection direction : DodgeDirection.values()) {
            Vec3 vec = direction.rotateVector(look);
            rotated.add(List.of(vec.f_82479_, vec.f_82480_, vec.f_82481_));
        }
        assertEquals(List.of(List.of(1.0, 2.0, 3.0), List.of(3.0, 2.0, -1.0), List.of(-3.0, 2.0, 1.0),
                List.of(-1.0, 2.0, -3.0)), rotated);

        // facing -x: a back dodge goes +x; of the motion only its part along +x stays; strength x2
        ServerPlayer player = TestWorld.freshPlayer();
        // Yaw 90 faces -x, so back points to +x. A dodge strength of 2 doubles the 0.5 push to
        // 1.0, which is added to the x motion of 0.2. The z motion of 0.4 is dropped because it
        // lies across the dodge direction, and the upward 0.3 is unchanged.
        player.setYRot(90);
        player.m_20256_(new Vec3(0.2, 0, 0.4));
        player.m_21051_(DodgeAttributes.dodgeStrength.get()).m_22100_(2);
        Dodge.dodgePlayer(player, DodgeDirection.back);
        assertMotion(new Vec3(0.2 + 1.0, 0.3, 0), player);
        // Unlike the key-triggered dodge, a direct dodgePlayer call leaves m_20142_ false.
        assertFalse(player.m_20142_());

        // looking straight up there is no horizontal direction: only the upward push is left
        ServerPlayer up = TestWorld.freshPlayer();
        up.setXRot(-90);
        up.m_20256_(new Vec3(0.2, 0, 0.4));
        Dodge.dodgePlayer(up, DodgeDirection.front);
        assertMotion(new Vec3(0, 0.3, 0), up);
    }

    @Test
    void packetCarriesDirectionAndFallsBackToFront() {
        // The buffer holds one real packet followed by the bytes 4 and -1. Reading three packets
        // in turn shows that indexes outside the four directions, too large or negative, decode as
        // front.
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        new DodgePacket(DodgeDirection.back).toBytes(buffer);
        buffer.writeByte(4).writeByte(-1);
        for (DodgeDirection expected : List.of(DodgeDirection.back, DodgeDirection.front, DodgeDirection.front)) {
            DodgePacket read = new DodgePacket();
            read.fromBytes(buffer);
            assertEquals(expected, read.direction);
        }
    }
}
