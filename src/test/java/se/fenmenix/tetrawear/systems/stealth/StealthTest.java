/*
 * Checks how visible players are to a mob when wearing a stealth helmet lining or under
 * shadowstep, with and without the facing-based setting. It also checks how crouching affects the
 * energy regen cooldown under each regen_crouch_cooldown mode. Players come fresh from TestWorld,
 * and mobs are built in place 5 blocks away.
 */
package se.fenmenix.tetrawear.systems.stealth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.module.data.VariantData;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.effects.shadowstep.ShadowstepMobEffect;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;
import se.fenmenix.tetrawear.systems.energy.PlayerEnergy;
import standin.Game;

/** Stealth lowers visibility to mobs; crouching pauses energy regen per regen_crouch_cooldown. */
class StealthTest {
    static {
        TestWorld.load();
    }

    /** A player wearing a helmet whose module adds 1 stealth. */
    private static ServerPlayer stealthyPlayer() {
        ServerPlayer player = TestWorld.freshPlayer();
        // The lining variant adds 1 to the stealth attribute through the helmet's lining key.
        player.m_8061_(EquipmentSlot.HEAD, TestWorld.modular(ModularHelmetArmor.instance.get(), ModularHelmetArmor.liningKey,
                new VariantData("stealth_lining").attribute(StealthAttribute.attribute.get(), AttributeModifier.Operation.ADDITION, 1)));
        return player;
    }

    private static ServerPlayer shadowstepping() {
        ServerPlayer player = TestWorld.freshPlayer();
        // Shadowstep for 100 ticks at amplifier 0.
        player.m_7292_(new MobEffectInstance(ShadowstepMobEffect.instance, 100, 0));
        return player;
    }

    /** A mob 5 blocks south (+z) of the players, looking north at them or south away from them. */
    private static Mob mob(boolean lookingAtPlayer) {
        // Anonymous subclass, so a Mob can be made directly in the server level.
        Mob mob = new Mob(EntityType.ZOMBIE, Game.serverLevel()) {};
        mob.setPos(0.5, 64, 5.5);
        mob.setYRot(lookingAtPlayer ? 180 : 0);
        return mob;
    }

    @Test
    void wornStealthOrShadowstepMakesThePlayerLessVisible() {
        Mob mob = mob(true);
        assertEquals(1.0, TestWorld.freshPlayer().getVisibilityPercent(mob), 1e-9);
        // One stealth halves visibility to 0.5; shadowstep alone gives 1/1.1.
        assertEquals(0.5, stealthyPlayer().getVisibilityPercent(mob), 1e-9);
        assertEquals(1 / 1.1, shadowstepping().getVisibilityPercent(mob), 1e-9);
    }

    @Test
    void facingBasedStealthOnlyCountsWhileTheMobLooksAway() {
        ServerPlayer player = stealthyPlayer();
        TestWorld.withServerConfig("[systems.stealth]\nfacing_based = true\n", () -> {
            // Facing-based: stealth counts only while the mob looks away, and a null mob gets
            // none.
            assertEquals(1.0, player.getVisibilityPercent(mob(true)), 1e-9);
            assertEquals(0.5, player.getVisibilityPercent(mob(false)), 1e-9);
            assertEquals(1.0, player.getVisibilityPercent(null), 1e-9);
        });
        // With the override gone, null again gets the full 0.5.
        assertEquals(0.5, player.getVisibilityPercent(null), 1e-9);
    }

    /** The regen cooldown left after one energy step that starts with none. */
    private static int cooldownAfterStep(ServerPlayer player) {
        PlayerEnergy energy = EnergySystem.getOrCreate(player);
        // Zeroed so any cooldown left comes from the step itself.
        energy.cooldown = 0;
        energy.tick();
        return energy.cooldown;
    }

    private static ServerPlayer crouching(ServerPlayer player) {
        player.setCrouching(true);
        return player;
    }

    @Test
    void crouchingPausesRegenAsConfigured() {
        // ON by default: the step restarts the cooldown (15) and counts one off it
        assertEquals(14, cooldownAfterStep(crouching(TestWorld.freshPlayer())));
        // Standing, nothing restarts it.
        assertEquals(0, cooldownAfterStep(TestWorld.freshPlayer()));

        TestWorld.withServerConfig("[systems.energy]\nregen_crouch_cooldown = \"OFF\"\n",
                () -> assertEquals(0, cooldownAfterStep(crouching(TestWorld.freshPlayer()))));

        TestWorld.withServerConfig("[systems.energy]\nregen_crouch_cooldown = \"REQUIRES_ATTRIBUTE\"\n", () -> {
            // REQUIRES_ATTRIBUTE: crouching pauses regen only with stealth from armor or
            // shadowstep.
            assertEquals(0, cooldownAfterStep(crouching(TestWorld.freshPlayer())));
            assertEquals(14, cooldownAfterStep(crouching(shadowstepping())));
            assertEquals(14, cooldownAfterStep(crouching(stealthyPlayer())));
        });
    }
}
