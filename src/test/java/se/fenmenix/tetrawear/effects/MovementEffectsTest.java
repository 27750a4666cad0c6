/*
 * Tests armor effects on movement and the environment: dampen fall, harvest speed, insulation,
 * helmet water breathing, web walking and elytra flight. Most tests wear one effect variant on a
 * modular chestplate or helmet at a place of its own, from x = 300_000.5 in 100-block steps, then
 * call the relevant hook directly. Those hooks are causeFallDamage, a posted BreakSpeed event,
 * InsulatedEffect.isInsulated, WebWalkerEffect.perform or the item's elytra methods. Water
 * breathing is applied on game ticks, so those tests advance time with tickToSecond.
 */
package se.fenmenix.tetrawear.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetra.module.data.VariantData;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.block.DecayingWebBlock;
import se.fenmenix.tetrawear.item.ModularChestArmor;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;

import standin.Game;

class MovementEffectsTest {
    static {
        // Loads the test world before any helper reaches Game, the armor items or the effect
        // registry.
        TestWorld.load();
    }

    private static int places;

    private static VariantData effect(String name, int level, float efficiency) {
        return new VariantData(name + level).effect(ItemEffect.get(name), level, efficiency);
    }

    private static ItemStack chest(VariantData data) {
        return TestWorld.modular(ModularChestArmor.instance.get(), ModularChestArmor.innerKey, data);
    }

    /** A fresh player alone at a place of its own, wearing the stack in the slot. */
    private static ServerPlayer wearing(EquipmentSlot slot, ItemStack stack) {
        ServerPlayer player = TestWorld.freshPlayer();
        player.setPos(300_000.5 + 100 * places++, 64, 0.5);
        // The slot is a parameter so helmet effects can be worn on the head, and the same effect
        // can be put in the chest slot to show it is ignored there.
        player.m_8061_(slot, stack);
        return player;
    }

    private static ServerPlayer wearing(VariantData data) {
        return wearing(EquipmentSlot.CHEST, chest(data));
    }

    /** A crouching player falls the distance; answers whether the fall hurt. */
    private static boolean fall(ServerPlayer player, float distance) {
        player.setCrouching(true);
        // The multiplier of 1 leaves the distance unscaled, so the tests reason directly in blocks
        // fallen.
        return player.causeFallDamage(distance, 1);
    }

    @Test
    void dampenFallTurnsAFallIntoAForwardPushWithoutDamage() {
        ServerPlayer player = wearing(effect("dampenFall", 4, 1));
        double y = player.m_20186_();

        assertFalse(fall(player, 10));

        assertEquals(20, player.m_21223_());
        // The push is the smaller of distance and level, times efficiency: min(10, 4) × 1 = 4
        // along z, plus 0.4 upward.
        assertEquals(new Vec3(0, 0.4, 4), player.m_20184_(), "looking along +z, pushed by the level");
        // The player is also lifted 0.1 blocks above where it stood.
        assertEquals(y + 0.1, player.m_20186_(), 1e-9);
        assertTrue(player.f_19864_);
    }

    @Test
    void dampenFallPushIsTheSmallerOfDistanceAndLevelTimesEfficiencyAndNeedsCrouchingAndAHighFall() {
        ServerPlayer shortFall = wearing(effect("dampenFall", 10, 0.5f));
        fall(shortFall, 5);
        // min(5, 10) × 0.5 = 2.5 along z, so the level caps the push only when it is below the
        // distance.
        assertEquals(2.5, shortFall.m_20184_().f_82481_, 1e-6);

        ServerPlayer standing = wearing(effect("dampenFall", 4, 1));
        // Without crouching the fall hurts as normal and no push is given.
        assertTrue(standing.causeFallDamage(10, 1), "only a crouching player is caught");
        assertEquals(Vec3.ZERO, standing.m_20184_());

        ServerPlayer threeBlocks = wearing(effect("dampenFall", 4, 1));
        fall(threeBlocks, 3);
        // A fall must exceed 3 blocks to be caught.
        assertEquals(Vec3.ZERO, threeBlocks.m_20184_(), "a fall of exactly 3 is left alone");
    }

    private static float breakSpeed(ServerPlayer player, float speed) {
        // The base speed is passed in and the effect's result is read back from getNewSpeed after
        // the event has run.
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(player, Blocks.COBWEB.m_49966_(), speed, player.m_20183_());
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewSpeed();
    }

    @Test
    void harvestSpeedScalesBreakSpeedByItsPercentLevel() {
        // Level 25 is read as a percentage: 4 × 1.25 = 5.
        assertEquals(5, breakSpeed(wearing(effect("harvestSpeed", 25, 0)), 4), 1e-6);
    }

    @Test
    void harvestSpeedClampsAtZeroAndLevelZeroChangesNothing() {
        // -150 percent would give 4 × (1 - 1.5) = -2, which is clamped to 0; -50 percent gives 2;
        // level 0 leaves 4.
        assertEquals(0, breakSpeed(wearing(effect("harvestSpeed", -150, 0)), 4), 1e-6);
        assertEquals(2, breakSpeed(wearing(effect("harvestSpeed", -50, 0)), 4), 1e-6);
        assertEquals(4, breakSpeed(wearing(effect("harvestSpeed", 0, 0)), 4), 1e-6);
    }

    @Test
    void insulatedNeedsAPositiveLevel() {
        // LivingEntityMixin.canFreeze calls this
        assertTrue(InsulatedEffect.isInsulated(wearing(effect("insulating", 1, 0))));
        // Efficiency alone does not insulate; the level must be positive, and a player without the
        // chestplate is not insulated.
        assertFalse(InsulatedEffect.isInsulated(wearing(effect("insulating", 0, 1))));
        assertFalse(InsulatedEffect.isInsulated(TestWorld.freshPlayer()));
    }

    /** Ticks the game until a tick on which the game time is a multiple of 20 has run. */
    private static void tickToSecond() {
        // Do-while ticks at least once, so a game time already on a multiple of 20 still advances
        // to the next one.
        do {
            Game.tick();
        } while (Game.serverLevel().m_46467_() % 20 != 0);
    }

    private static ItemStack helmet(VariantData data) {
        return TestWorld.modular(ModularHelmetArmor.instance.get(), ModularHelmetArmor.liningKey, data);
    }

    @Test
    void waterBreathingHelmetGivesTheEffectOutOfWater() {
        ServerPlayer player = wearing(EquipmentSlot.HEAD, helmet(effect("waterBreathing", 3, 0)));

        tickToSecond();

        // Level 3 gives 60 ticks of water breathing.
        assertEquals(60, player.m_21124_(MobEffects.f_19608_).m_19557_());
    }

    @Test
    void waterBreathingCountsOnlyTheHelmetAndNotUnderWater() {
        ServerPlayer inChest = wearing(effect("waterBreathing", 3, 0));
        ServerPlayer underWater = wearing(EquipmentSlot.HEAD, helmet(effect("waterBreathing", 3, 0)));
        BlockPos eyes = BlockPos.containing(underWater.m_20185_(), underWater.getEyeY(), underWater.m_20189_());
        // Water at the eye block puts the helmet wearer under water, and the same tick also runs
        // the chest-slot player.
        Game.serverLevel().m_7731_(eyes, Blocks.WATER.m_49966_(), 3);
        try {
            tickToSecond();

            assertNull(inChest.m_21124_(MobEffects.f_19608_));
            assertNull(underWater.m_21124_(MobEffects.f_19608_));
        } finally {
            // Restores air so that the water cannot affect later tests sharing the level.
            Game.serverLevel().m_7731_(eyes, Blocks.AIR.m_49966_(), 3);
        }
    }

    /** What the EntityMixin sees: the block has set the multiplier, then the handler runs. */
    private static Vec3 stuckIn(LivingEntity entity, BlockState state) {
        Vec3 multiplier = new Vec3(0.25, 0.05, 0.25);
        entity.m_7601_(state, multiplier);
        WebWalkerEffect.perform(entity, state, multiplier);
        return entity.f_19865_;
    }

    @Test
    void webWalkerEasesTheWebSlowdown() {
        ServerPlayer player = wearing(effect("webWalker", 50, 0));

        Vec3 stuck = stuckIn(player, Blocks.COBWEB.m_49966_());

        // Each axis moves the fraction level percent toward 1: 0.25 + 0.75 × 0.5 = 0.625, and 0.05
        // + 0.95 × 0.5 = 0.525.
        assertEquals(0.625, stuck.f_82479_, 1e-9);
        assertEquals(0.525, stuck.f_82480_, 1e-9);
        assertEquals(0.625, stuck.f_82481_, 1e-9);
    }

    @Test
    void webWalkerOnlyActsOnTaggedBlocksAndClampsAtFullSpeed() {
        // Level 150 would overshoot, so the result is clamped at 1 on each axis. Water is not
        // tagged, so its multiplier passes through unchanged.
        assertEquals(new Vec3(1, 1, 1), stuckIn(wearing(effect("webWalker", 150, 0)), DecayingWebBlock.instance.get().m_49966_()));
        assertEquals(new Vec3(0.25, 0.05, 0.25), stuckIn(wearing(effect("webWalker", 50, 0)), Blocks.WATER.m_49966_()));
    }

    @Test
    void elytraChestplateFliesAndWearsOneDurabilityPerSecond() {
        Item item = ModularChestArmor.instance.get();
        ItemStack stack = chest(effect("elytra", 1, 0));
        ServerPlayer player = wearing(EquipmentSlot.CHEST, stack);
        assertTrue(item.canElytraFly(stack, player));
        // Efficiency without a level does not enable flight.
        assertFalse(item.canElytraFly(chest(effect("elytra", 0, 1)), player));

        for (int flightTicks = 0; flightTicks < 40; flightTicks++) {
            assertTrue(item.elytraFlightTick(stack, player, flightTicks));
        }
        // 40 flight ticks cost 2 durability, one per 20 ticks.
        assertEquals(2, stack.getDamageValue());
    }
}
