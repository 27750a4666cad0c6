/*
 * Tests the combat armor effects by wearing one effect variant on a modular chestplate and
 * checking what happens when mobs near the player are hit or hit the player. Lifesteal triggers on
 * the player's kills, skeletal sway and shadow sway on the player being hit, and webbing and
 * withering armor turn back on the attacker. Each test builds a fresh player through wearing,
 * spawns mobs a few blocks along x with spawn, and fires the trigger with attack or hit. It then
 * reads health, saturation, mob targets, blocks, scheduled ticks or mob effects. The static block
 * loads TestWorld before any helper touches Game or ItemEffect.
 */
package se.fenmenix.tetrawear.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetra.module.data.VariantData;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.block.DecayingWebBlock;
import se.fenmenix.tetrawear.item.ModularChestArmor;

import standin.Game;

class CombatEffectsTest {
    static {
        TestWorld.load();
    }

    /**
     * Shared across tests in this class; each wearing call reads then bumps it, so every player
     * gets its own x position.
     */
    private static int places;

    private static ServerLevel level() {
        return Game.serverLevel();
    }

    /** A fresh player alone at a place of its own, wearing a chestplate with the given effects. */
    private static ServerPlayer wearing(VariantData effects) {
        ServerPlayer player = TestWorld.freshPlayer();
        // Players sit 100 blocks apart from x = 200_000.5, so the third player stands at
        // 200_200.5. This is far more than the 17 blocks the sway tests reach, and outside the
        // 300_000 and 400_000 ranges the movement and dodge tests use.
        player.setPos(200_000.5 + 100 * places++, 64, 0.5);
        ItemStack chest = TestWorld.modular(ModularChestArmor.instance.get(), ModularChestArmor.innerKey, effects);
        player.m_8061_(EquipmentSlot.CHEST, chest);
        return player;
    }

    private static VariantData effect(String name, int level, float efficiency) {
        // The variant key is the effect name followed by its level, e.g. "webbingArmor0", and the
        // level-and-chance tests print it as the assertion message to show which variant failed.
        return new VariantData(name + level).effect(ItemEffect.get(name), level, efficiency);
    }

    /**
     * Places the mob dx blocks along x from the entity at the same height and marks it on the
     * ground before adding it to the level. It returns the same mob, so callers keep the concrete
     * type.
     */
    private static <T extends Mob> T spawn(T mob, Entity near, double dx) {
        mob.setPos(near.m_20185_() + dx, near.m_20186_(), near.m_20189_());
        mob.setOnGround(true);
        level().addFreshEntity(mob);
        return mob;
    }

    private static Mob zombie(Entity near, double dx) {
        // An anonymous subclass is needed because Mob is abstract; the zombie type gives it a
        // non-undead victim for lifesteal.
        return spawn(new Mob(EntityType.ZOMBIE, level()) {}, near, dx);
    }

    private static AbstractSkeleton skeleton(Entity near, double dx) {
        // AbstractSkeleton is abstract too; these skeletons are the undead victims for lifesteal
        // and the targets that skeletal sway turns.
        return spawn(new AbstractSkeleton(EntityType.SKELETON, level()) {}, near, dx);
    }

    private static boolean hit(LivingEntity victim, LivingEntity attacker) {
        // Deals 1 point from a mob_attack source whose direct and causing entity are both the
        // attacker, which is the entity the on-hit effects act against.
        return victim.m_6469_(new DamageSource(new ResourceLocation("mob_attack"), attacker, attacker), 1);
    }

    @Test
    void lifestealHealsAndFeedsTheKiller() {
        ServerPlayer player = wearing(effect("lifesteal", 3, 2));
        player.setHealth(10);
        Mob victim = zombie(player, 1);
        // Health 1 lets the single attack kill the zombie, and lifesteal pays out on the kill.
        victim.setHealth(1);

        player.attack(victim);

        // Health 10 plus level 3 gives 13; saturation goes from the base 5 seen in the next test
        // to 7 by adding efficiency 2.
        assertEquals(13, player.m_21223_());
        assertEquals(7, player.m_36324_().m_38722_(), 1e-6);
    }

    @Test
    void lifestealSkipsUndeadVictimsAndSaturationWithoutEfficiency() {
        ServerPlayer player = wearing(effect("lifesteal", 3, 2));
        player.setHealth(10);
        AbstractSkeleton undead = skeleton(player, 1);
        // The skeleton dies to the attack as the zombie does, so only its undead type explains the
        // unchanged health.
        undead.setHealth(1);
        player.attack(undead);
        assertEquals(10, player.m_21223_(), "undead victims give nothing");

        ServerPlayer noEfficiency = wearing(effect("lifesteal", 2, 0));
        noEfficiency.setHealth(10);
        Mob victim = zombie(noEfficiency, 1);
        victim.setHealth(1);
        noEfficiency.attack(victim);
        // Level 2 still heals, 10 + 2 = 12, while efficiency 0 leaves saturation at its base 5.
        assertEquals(12, noEfficiency.m_21223_());
        assertEquals(5, noEfficiency.m_36324_().m_38722_(), 1e-6, "saturation unchanged");
    }

    @Test
    void skeletalSwayTurnsANearbySkeletonOnTheAttacker() {
        // Level 100 is used in every sway test, and the assertions expect each roll to succeed.
        ServerPlayer player = wearing(effect("skeletalSway", 100, 0));
        AbstractSkeleton skeleton = skeleton(player, 5);
        Mob zombie = zombie(player, 2);
        // Recorded before the hit, so exactly one new particle marks the one skeleton that was
        // swayed.
        int particles = level().particles().size();

        hit(player, zombie);

        assertSame(zombie, skeleton.m_5448_());
        assertEquals(particles + 1, level().particles().size());
    }

    @Test
    void skeletalSwayReachesSixteenBlocksAndShadowSwayAddsRolls() {
        ServerPlayer player = wearing(effect("skeletalSway", 100, 0));
        AbstractSkeleton far = skeleton(player, 17);
        AbstractSkeleton attacker = skeleton(player, 2);
        hit(player, attacker);
        assertNull(far.m_5448_(), "a skeleton beyond the 16 block box stays");
        // The attacking skeleton is itself in range, yet it is left without a target rather than
        // aimed at itself.
        assertNull(attacker.m_5448_(), "the attacker is never turned on itself");

        ServerPlayer single = wearing(effect("skeletalSway", 100, 0));
        List<AbstractSkeleton> three = List.of(skeleton(single, 3), skeleton(single, 4), skeleton(single, 5));
        Mob zombie = zombie(single, 2);
        hit(single, zombie);
        // Three eligible skeletons with a single roll: exactly one ends up targeting the zombie.
        assertEquals(1, three.stream().filter(s -> s.m_5448_() == zombie).count(), "one roll sways one");

        // Shadow sway at level 2 adds two rolls to skeletal sway's one, enough to turn all three
        // skeletons.
        ServerPlayer swaying = wearing(effect("skeletalSway", 100, 0).effect(ItemEffect.get("shadowSway"), 2, 0));
        List<AbstractSkeleton> more = List.of(skeleton(swaying, 3), skeleton(swaying, 4), skeleton(swaying, 5));
        Mob other = zombie(swaying, 2);
        hit(swaying, other);
        assertEquals(3, more.stream().filter(s -> s.m_5448_() == other).count(), "two bonus rolls sway the other two");
    }

    @Test
    void webbingArmorWebsTheAttacker() {
        ServerPlayer player = wearing(effect("webbingArmor", 3, 1));
        Mob zombie = zombie(player, 2);

        hit(player, zombie);

        BlockPos pos = zombie.m_20183_();
        assertTrue(level().m_8055_(pos).m_60713_(DecayingWebBlock.instance.get()));
        // Level 3 times 20 ticks gives a decay tick scheduled 60 ticks after the current game
        // time, at the zombie's feet.
        assertTrue(level().scheduledTicks().contains(new ServerLevel.ScheduledTick(pos, DecayingWebBlock.instance.get(),
                level().m_46467_() + 60)), "decays after level * 20 ticks");
    }

    @Test
    void webbingArmorNeedsALevelAndItsChance() {
        // Level 0 with full efficiency and level 3 with efficiency 0 both leave no web, so the
        // effect needs a level and a nonzero chance.
        for (VariantData data : new VariantData[] { effect("webbingArmor", 0, 1), effect("webbingArmor", 3, 0) }) {
            ServerPlayer player = wearing(data);
            Mob zombie = zombie(player, 2);
            hit(player, zombie);
            assertFalse(level().m_8055_(zombie.m_20183_()).m_60713_(DecayingWebBlock.instance.get()), data.key);
        }
    }

    @Test
    void witheringArmorWithersTheAttacker() {
        ServerPlayer player = wearing(effect("witheringArmor", 2, 1));
        Mob zombie = zombie(player, 2);

        hit(player, zombie);

        MobEffectInstance wither = zombie.m_21124_(MobEffects.f_19615_);
        // Level 2 with efficiency 1 yields a wither effect of 80 ticks at amplifier 1.
        assertEquals(80, wither.m_19557_());
        assertEquals(1, wither.m_19564_());
    }

    @Test
    void witheringArmorNeedsALevelAndItsChance() {
        // As with webbing, a zero level or zero efficiency gives no wither effect at all.
        for (VariantData data : new VariantData[] { effect("witheringArmor", 0, 1), effect("witheringArmor", 2, 0) }) {
            ServerPlayer player = wearing(data);
            Mob zombie = zombie(player, 2);
            hit(player, zombie);
            assertNull(zombie.m_21124_(MobEffects.f_19615_), data.key);
        }
    }
}
