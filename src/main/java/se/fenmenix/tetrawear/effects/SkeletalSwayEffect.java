/*
 * When a wearer of skeletalSway is attacked by a living entity on the server, nearby skeletons may
 * turn on the attacker. The level is a percent chance per roll. There is one roll over all found
 * skeletons, then one extra roll per shadowSway level over skeletons not targeting the victim or
 * attacker. The helpers search a cube around the victim and retarget a chosen skeleton with a
 * particle burst.
 */
package se.fenmenix.tetrawear.effects;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class SkeletalSwayEffect {
    private static final ItemEffect skeletalSway = ItemEffect.get("skeletalSway");
    private static final ItemEffect shadowSway = ItemEffect.get("shadowSway");

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        // Read before the server check, so the lookup runs even when the level is not a
        // ServerLevel.
        int effectLevel = ArmorHelper.getArmorEffects(victim).getLevel(skeletalSway);
        if (victim.m_9236_() instanceof ServerLevel level
                && event.getSource().m_7639_() instanceof LivingEntity attacker
                && effectLevel > 0) {
            // Radius 16 gives a 32-block cube centred on the victim's position.
            List<AbstractSkeleton> nearbySkeletons = findApplicableSkeletons(level, victim.m_20182_(), attacker, 16);

            if (!nearbySkeletons.isEmpty()) {
                // E.g. level 30 succeeds when the roll is below 0.3; a level of 100 or more always
                // succeeds.
                if (victim.m_217043_().m_188500_() < effectLevel / 100f) {
                    AbstractSkeleton skeleton = nearbySkeletons.get(victim.m_217043_().m_188503_(nearbySkeletons.size()));
                    swaySkeleton(level, skeleton, attacker);
                }

                // A float compared against an int counter, so level 2 gives two extra rolls.
                float bonusRolls = ArmorHelper.getArmorEffects(victim).getLevel(shadowSway);
                for (int i = 0; i < bonusRolls; i++) {
                    // Rebuilt each pass because a swayed skeleton now targets the attacker and
                    // must drop out; once none remain, the loop stops early.
                    List<AbstractSkeleton> friendlySkeletons = nearbySkeletons.stream()
                            .filter(candidate -> !victim.equals(candidate.m_5448_())
                                    && !attacker.equals(candidate.m_5448_()))
                            .toList();
                    if (friendlySkeletons.isEmpty()) {
                        break;
                    }

                    if (victim.m_217043_().m_188500_() < effectLevel / 100f) {
                        AbstractSkeleton skeleton = friendlySkeletons.get(victim.m_217043_().m_188503_(friendlySkeletons.size()));
                        swaySkeleton(level, skeleton, attacker);
                    }
                }
            }
        }
    }

    private static List<AbstractSkeleton> findApplicableSkeletons(Level level, Vec3 origin, LivingEntity attacker, double radius) {
        AABB searchBox = new AABB(origin.m_7096_() - radius, origin.m_7098_() - radius, origin.m_7094_() - radius,
                origin.m_7096_() + radius, origin.m_7098_() + radius, origin.m_7094_() + radius);

        return level.m_6443_(
                AbstractSkeleton.class,
                searchBox,
                (skeleton) -> skeleton.m_6084_()
                        && !attacker.equals(skeleton)
                        && !attacker.equals(skeleton.m_5448_()));
    }

    private static void swaySkeleton(ServerLevel level, AbstractSkeleton skeleton, LivingEntity attacker) {
        skeleton.m_6710_(attacker);
        // Particles are offset 0.5 on x and z and 1 up from the skeleton's position.
        level.m_8767_(ParticleTypes.f_123748_, skeleton.m_20185_() + 0.5D,
                skeleton.m_20186_() + 1.0D, skeleton.m_20189_() + 0.5D, 20, 0.5D, 1.0D, 0.5D, 0.05D);
    }
}
