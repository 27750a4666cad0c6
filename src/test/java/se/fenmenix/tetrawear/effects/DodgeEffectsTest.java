/*
 * Tests the effects triggered by a dodge: skitter webs, charge, evade, inertia, retreating shot
 * and shadowstep. Each test wears one effect variant on a modular chestplate, places mobs beside
 * the player, and calls Dodge.dodgePlayer with a direction. It then checks effects, attributes,
 * blocks, particles or mob targets, and ticks the game with Game.tick where timing matters.
 * Projectile behavior is driven by posting spawn and impact events on the Forge bus by hand rather
 * than flying real arrows. Players start at x = 400_000.5 and sit 100 blocks apart, counted by the
 * shared places field.
 */
package se.fenmenix.tetrawear.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level.LevelEvent;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetra.event.ModularProjectileSpawnEvent;
import se.fenmenix.tetra.module.data.VariantData;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.abilities.dodge.Dodge;
import se.fenmenix.tetrawear.attributes.AgilityAttribute;
import se.fenmenix.tetrawear.abilities.dodge.DodgeDirection;
import se.fenmenix.tetrawear.block.DecayingWebBlock;
import se.fenmenix.tetrawear.effects.charge.ChargeDamageMobEffect;
import se.fenmenix.tetrawear.effects.charge.ChargeKnockbackMobEffect;
import se.fenmenix.tetrawear.effects.evade.EvadeMobEffect;
import se.fenmenix.tetrawear.effects.inertia.InertiaMobEffect;
import se.fenmenix.tetrawear.effects.retreatingshot.RetreatingShotMobEffect;
import se.fenmenix.tetrawear.effects.shadowstep.ShadowstepMobEffect;
import se.fenmenix.tetrawear.item.ModularChestArmor;
import se.fenmenix.tetrawear.systems.stealth.StealthAttribute;

import standin.Game;

/** Dodge strength stays at its default 1, so the dodge effects last 40 ticks (shadowstep 60). */
class DodgeEffectsTest {
    static {
        // Loads the test world before any helper below reaches Game, ItemEffect or the registered
        // blocks.
        TestWorld.load();
    }

    private static int places;

    private static ServerLevel level() {
        return Game.serverLevel();
    }

    private static VariantData effect(String name, int level, float efficiency) {
        return new VariantData(name + level).effect(ItemEffect.get(name), level, efficiency);
    }

    /** A fresh player alone at a place of its own, wearing a chestplate with the effects. */
    private static ServerPlayer wearing(VariantData data) {
        ServerPlayer player = TestWorld.freshPlayer();
        // Places players 100 blocks apart so the mobs of one test are never near another test's
        // player.
        player.setPos(400_000.5 + 100 * places++, 64, 0.5);
        ItemStack chest = TestWorld.modular(ModularChestArmor.instance.get(), ModularChestArmor.innerKey, data);
        player.m_8061_(EquipmentSlot.CHEST, chest);
        return player;
    }

    /**
     * The y is passed in rather than copied, unlike x and z. When targeting is set and near is a
     * ServerPlayer, the mob is aimed at that player before it is added; skitter and shadowstep
     * only act on such mobs.
     */
    private static Mob mob(Entity near, double dx, double y, boolean targeting) {
        Mob mob = new Mob(EntityType.ZOMBIE, level()) {};
        mob.setPos(near.m_20185_() + dx, y, near.m_20189_());
        mob.setOnGround(true);
        if (targeting && near instanceof ServerPlayer player) {
            mob.m_6710_(player);
        }
        level().addFreshEntity(mob);
        return mob;
    }

    private static Mob attacker(ServerPlayer player, double dx) {
        // An attacker is a targeting mob at the player's own height, dx blocks along x.
        return mob(player, dx, player.m_20186_(), true);
    }

    private static boolean isWeb(BlockPos pos) {
        return level().m_8055_(pos).m_60713_(DecayingWebBlock.instance.get());
    }

    private static boolean hit(ServerPlayer player, Mob attacker) {
        // Deals 2 points from the mob as both direct and causing entity. The returned flag is
        // false when the hit was cancelled, which is what the evade test asserts.
        return player.m_6469_(new DamageSource(new ResourceLocation("mob_attack"), attacker, attacker), 2);
    }

    @Test
    void skitterWebsAnAttackerOnTheGroundAtItsFeetAndTheWebSlowsThenDecays() {
        ServerPlayer player = wearing(effect("skitter", 1, 0));
        Mob attacker = attacker(player, 3);
        BlockPos web = attacker.m_20183_();
        BlockPos ground = new BlockPos(web.m_123341_(), web.m_123342_() - 1, web.m_123343_());
        // Puts a plain block under the attacker so that it stands on the ground, a condition for
        // skitter to place the web.
        level().m_7731_(ground, new Block(BlockBehaviour.Properties.m_284310_()).m_49966_(), 3);

        Dodge.dodgePlayer(player, DodgeDirection.front);
        assertTrue(isWeb(web), "placed at the attacker's feet");

        Game.tick();
        // After one tick the attacker has passed through the web and carries its slowdown. The y
        // component is written as 0.05F because the float widened to double is not equal to 0.05.
        assertEquals(new Vec3(0.25, 0.05F, 0.25), attacker.f_19865_);

        Game.tick(38);
        assertTrue(isWeb(web));
        Game.tick();
        // Ticks 1 + 38 + 1 = 40 after the dodge: the web is still present at tick 39 and gone at
        // tick 40.
        assertFalse(isWeb(web), "decays 40 ticks after the dodge");
        // Removing the web records a level event for its block state at the web's position.
        assertTrue(level().levelEvents().contains(new LevelEvent(2001, web, Block.m_49956_(DecayingWebBlock.instance.get().m_49966_()))));
    }

    @Test
    void skitterWebsOneAttackerPerLevelAndOnlyMobsTargetingThePlayer() {
        // Level 2 webs two attackers; the bystander at x + 7 does not target the player and is
        // skipped even though it is in range.
        ServerPlayer player = wearing(effect("skitter", 2, 0));
        List<Mob> attackers = List.of(attacker(player, 3), attacker(player, 5));
        Mob bystander = mob(player, 7, player.m_20186_(), false);

        Dodge.dodgePlayer(player, DodgeDirection.left);

        attackers.forEach(mob -> assertTrue(isWeb(mob.m_20183_())));
        assertFalse(isWeb(bystander.m_20183_()));
    }

    @Test
    void decayingWebKeepsWaterAndNeverReplacesASolidBlock() {
        // These positions lie far from any test player, so no dodge in this class touches them.
        BlockPos water = new BlockPos(450_000, 64, 0);
        BlockPos cobweb = new BlockPos(450_002, 64, 0);
        level().m_7731_(water, Blocks.WATER.m_49966_(), 3);
        level().m_7731_(cobweb, Blocks.COBWEB.m_49966_(), 3);

        DecayingWebBlock.place(level(), water, 20);
        DecayingWebBlock.place(level(), cobweb, 20);

        // Placing on water keeps the water as the waterlogged property, and an existing cobweb
        // stays as it was.
        assertTrue(level().m_8055_(water).getValue(DecayingWebBlock.WATERLOGGED));
        assertTrue(level().m_8055_(cobweb).m_60713_(Blocks.COBWEB));
    }

    @Test
    void chargeComesFromAForwardDodgeAndGoesAfterTheNextAttack() {
        ServerPlayer player = wearing(effect("charge", 2, 1.9f));
        Mob target = mob(player, 2, player.m_20186_(), false);

        Dodge.dodgePlayer(player, DodgeDirection.front);
        MobEffectInstance damage = player.m_21124_(ChargeDamageMobEffect.instance);
        assertEquals(1, damage.m_19564_());
        // Level 2 gives the damage effect amplifier 1. Efficiency 1.9 is truncated to a whole 1,
        // which gives the knockback effect amplifier 0.
        assertEquals(0, player.m_21124_(ChargeKnockbackMobEffect.instance).m_19564_(), "efficiency 1.9 counts as 1");

        double charged = player.m_21133_(Attributes.f_22281_);
        // Base attack damage is 1.0, as checked after the tick, so level 2 adds 0.1.
        assertEquals(1.1, charged, 1e-9, "level 2 damage bonus only; the knockback effect leaves damage alone");
        player.attack(target);
        // The zombie starts at 20 health, and the charged hit leaves it at 20 - 1.1 = 18.9.
        assertEquals(20 - charged, target.m_21223_(), 1e-5, "the bonus applies to that attack");

        // A single tick after the attack clears both charge effects and returns attack damage to
        // 1.0.
        Game.tick();
        assertNull(player.m_21124_(ChargeDamageMobEffect.instance));
        assertNull(player.m_21124_(ChargeKnockbackMobEffect.instance));
        assertEquals(1.0, player.m_21133_(Attributes.f_22281_), 1e-9);
    }

    @Test
    void chargeNeedsAForwardDodgeAndKnockbackAnEfficiencyOfOne() {
        ServerPlayer back = wearing(effect("charge", 2, 1));
        // Back, like every non-front direction, grants no charge.
        Dodge.dodgePlayer(back, DodgeDirection.back);
        assertNull(back.m_21124_(ChargeDamageMobEffect.instance));

        ServerPlayer weak = wearing(effect("charge", 1, 0.9f));
        Dodge.dodgePlayer(weak, DodgeDirection.front);
        assertNotNull(weak.m_21124_(ChargeDamageMobEffect.instance));
        // Efficiency 0.9 still grants the damage part but falls short of the whole 1 that
        // knockback needs.
        assertNull(weak.m_21124_(ChargeKnockbackMobEffect.instance));
    }

    @Test
    void evadeLevelTwoCancelsTheNextTwoAttacks() {
        ServerPlayer player = wearing(effect("evade", 2, 0));
        Mob attacker = attacker(player, 2);

        Dodge.dodgePlayer(player, DodgeDirection.right);
        // Level 2 becomes amplifier 1, and each cancelled hit uses up one.
        assertEquals(1, player.m_21124_(EvadeMobEffect.instance).m_19564_());

        assertFalse(hit(player, attacker));
        assertFalse(hit(player, attacker));
        assertEquals(20, player.m_21223_());
        // After two cancelled hits health is still 20 and the effect has been used up.
        assertNull(player.m_21124_(EvadeMobEffect.instance));

        // With evade gone, the third hit lands and lowers health.
        assertTrue(hit(player, attacker));
        assertTrue(player.m_21223_() < 20);
    }

    @Test
    void inertiaStacksOnRepeatedDodges() {
        // agility 100 gives energy for 10 dodges
        ServerPlayer player = wearing(effect("inertia", 2, 0)
                .attribute(AgilityAttribute.attribute.get(), AttributeModifier.Operation.ADDITION, 90));
        // Read before any dodge, so the final check compares against unboosted speed.
        double speed = player.m_21133_(Attributes.f_22279_);

        Dodge.dodgePlayer(player, DodgeDirection.front);
        // Each dodge adds the level, 2, to the amplifier: 1 after the first, 3 after the second, 5
        // after the third.
        assertEquals(1, player.m_21124_(InertiaMobEffect.instance).m_19564_());
        Dodge.dodgePlayer(player, DodgeDirection.left);
        assertEquals(3, player.m_21124_(InertiaMobEffect.instance).m_19564_());
        Dodge.dodgePlayer(player, DodgeDirection.back);

        MobEffectInstance inertia = player.m_21124_(InertiaMobEffect.instance);
        assertEquals(5, inertia.m_19564_());
        // The duration is 40 ticks, and movement speed is 1.3 times its starting value at
        // amplifier 5.
        assertEquals(40, inertia.m_19557_());
        assertEquals(speed * 1.3, player.m_21133_(Attributes.f_22279_), 1e-9);
    }

    private static Entity arrow() {
        // A bare entity of arrow type is enough, since the events below are posted directly and
        // the arrow never flies.
        return new Entity(EntityType.ARROW, level()) {};
    }

    private static void impact(Entity arrow, HitResult hit) {
        // Posts the impact straight to the Forge bus, as if the projectile had struck what the hit
        // result names.
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(arrow, hit));
    }

    @Test
    void retreatingShotMarksOneProjectileWhoseHitSlowsTheTarget() {
        ServerPlayer player = wearing(effect("retreatingShot", 1, 3));
        Mob target = mob(player, 5, player.m_20186_(), false);
        // The target is given motion so that the stop on impact is observable.
        target.m_20334_(0.3, 0, 0.3);

        Dodge.dodgePlayer(player, DodgeDirection.back);
        assertNotNull(player.m_21124_(RetreatingShotMobEffect.instance));

        Entity arrow = arrow();
        Entity second = arrow();
        MinecraftForge.EVENT_BUS.post(new ModularProjectileSpawnEvent(player, arrow));
        MinecraftForge.EVENT_BUS.post(new ModularProjectileSpawnEvent(player, second));
        // The first spawned projectile consumes the effect; the second finds nothing to take.
        assertNull(player.m_21124_(RetreatingShotMobEffect.instance));
        // The mark is held in the projectile's persistent data, which stays empty on the second
        // arrow.
        assertTrue(second.getPersistentData().getAllKeys().isEmpty(), "one dodge arms one projectile");

        impact(arrow, new EntityHitResult(target, target.m_20182_()));
        MobEffectInstance slow = target.m_21124_(MobEffects.f_19597_);
        // Efficiency 3 gives 3 seconds, that is 60 ticks, of slowness at amplifier 8.
        assertEquals(60, slow.m_19557_(), "efficiency in seconds");
        assertEquals(8, slow.m_19564_());
        assertEquals(Vec3.ZERO, target.m_20184_(), "a grounded target is stopped");
    }

    @Test
    void retreatingShotNeedsABackDodgeAndAnEntityHit() {
        ServerPlayer front = wearing(effect("retreatingShot", 1, 3));
        Dodge.dodgePlayer(front, DodgeDirection.front);
        // A front dodge grants no retreating shot; only back does.
        assertNull(front.m_21124_(RetreatingShotMobEffect.instance));

        ServerPlayer player = wearing(effect("retreatingShot", 1, 3));
        Mob target = mob(player, 5, player.m_20186_(), false);
        Dodge.dodgePlayer(player, DodgeDirection.back);
        Entity arrow = arrow();
        MinecraftForge.EVENT_BUS.post(new ModularProjectileSpawnEvent(player, arrow));
        // The marked arrow hits a block rather than an entity, and no slowness follows.
        impact(arrow, new BlockHitResult(target.m_20182_(), Direction.UP, target.m_20183_(), false));
        assertNull(target.m_21124_(MobEffects.f_19597_), "a block hit slows nothing");

        // A new arrow that was never passed to a spawn event carries no mark.
        impact(arrow(), new EntityHitResult(target, target.m_20182_()));
        assertNull(target.m_21124_(MobEffects.f_19597_), "an unmarked projectile slows nothing");
    }

    @Test
    void shadowstepGivesStealthDisengagesAttackersAndShowsParticles() {
        ServerPlayer player = wearing(effect("shadowstep", 1, 2));
        List<Mob> attackers = List.of(attacker(player, 3), attacker(player, 6));
        int particles = level().particles().size();

        Dodge.dodgePlayer(player, DodgeDirection.back);

        // Shadowstep lasts 60 ticks at the default dodge strength, compared with 40 for the other
        // dodge effects.
        assertEquals(60, player.m_21124_(ShadowstepMobEffect.instance).m_19557_());
        assertEquals(1.1, player.m_21133_(StealthAttribute.attribute.get()), 1e-9);
        // Efficiency 2 covers both targeting attackers, and both lose their target.
        attackers.forEach(mob -> assertNull(mob.m_5448_()));
        // The count grows by 5: three particles at the player plus one at each of the two
        // disengaged mobs.
        assertEquals(particles + 5, level().particles().size(), "three at the player, one per disengaged attacker");
    }

    @Test
    void shadowstepDisengagesOneAttackerPerWholeEfficiency() {
        ServerPlayer player = wearing(effect("shadowstep", 1, 1.9f));
        List<Mob> attackers = List.of(attacker(player, 3), attacker(player, 6));

        Dodge.dodgePlayer(player, DodgeDirection.back);

        // Efficiency 1.9 counts as 1, so one of the two attackers is disengaged and the other
        // keeps targeting the player.
        assertEquals(1, attackers.stream().filter(mob -> mob.m_5448_() == player).count());
    }
}
