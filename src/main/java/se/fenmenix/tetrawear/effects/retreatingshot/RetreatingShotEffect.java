/*
 * Links a backward dodge to an effect on whatever the next projectile hits. onDodge, when the
 * direction is back and the armor's retreatingShot level is positive, hands the player a new
 * RetreatingShotMobEffect instance through m_7292_. If that player later spawns a modular
 * projectile while m_21124_ finds the effect, the spawn handler passes it to m_21195_ and stores a
 * slow duration, derived from efficiency, in the projectile's persistent data. onProjectileImpact
 * reads that entry back, so the two handlers share state only through it.
 */
package se.fenmenix.tetrawear.effects.retreatingshot;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetra.event.ModularProjectileSpawnEvent;
import se.fenmenix.tetra.module.data.EffectData;
import se.fenmenix.tetrawear.abilities.dodge.DodgeAttributes;
import se.fenmenix.tetrawear.abilities.dodge.DodgeDirection;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class RetreatingShotEffect {

    public static final ItemEffect itemEffect = ItemEffect.get("retreatingShot");
    /**
     * Key shared by the spawn and impact handlers; changing it in one place breaks the link
     * between them.
     */
    private static final String slowDataKey = "tetrawear:retreating_slow";

    public static void onDodge(Player entity, DodgeDirection direction) {
        if (direction == DodgeDirection.back) {
            EffectData effects = ArmorHelper.getArmorEffects(entity);
            int effectLevel = effects.getLevel(itemEffect);
            if (effectLevel > 0) {
                triggerEffect(entity, effectLevel, entity.m_21133_(DodgeAttributes.dodgeStrength.get()));
            }
        }
    }

    private static void triggerEffect(Player player, int effectLevel, double dodgeStrength) {
        // Ticks are dodgeStrength × 2 × 20, truncated by the cast: strength 1.25 gives 50.
        int durationTicks = (int) (dodgeStrength * 2D * 20D);

        // Amplifier is effectLevel - 1, so level 1 maps to amplifier 0.
        player.m_7292_(new MobEffectInstance(RetreatingShotMobEffect.instance, durationTicks, effectLevel - 1, false, false, true));
    }

    @SubscribeEvent
    public static void onModularProjectileSpawn(ModularProjectileSpawnEvent event) {
        if (!event.getShooter().m_9236_().m_5776_() && event.getShooter().m_21124_(RetreatingShotMobEffect.instance) != null) {
            // This runs before the duration check, so it happens even when nothing ends up stored.
            event.getShooter().m_21195_(RetreatingShotMobEffect.instance);
            EffectData effectData = ArmorHelper.getArmorEffects(event.getShooter());

            // Efficiency 1.5 gives 30; efficiency 0 gives 0, so no entry is written and the impact
            // handler does nothing.
            short slowDuration = (short) (effectData.getEfficiency(itemEffect) * 20);
            if (slowDuration > 0) {
                event.getProjectileEntity().getPersistentData().m_128376_(slowDataKey, slowDuration);
            }
        }
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!event.getEntity().m_9236_().m_5776_() && event.getEntity().getPersistentData().m_128441_(slowDataKey)) {
            short slowDuration = event.getEntity().getPersistentData().m_128448_(slowDataKey);
            // Block hits and other result types leave everything untouched.
            if (slowDuration > 0 && event.getRayTraceResult().m_6662_() == HitResult.Type.ENTITY) {

                if (((EntityHitResult) event.getRayTraceResult()).m_82443_() instanceof LivingEntity) {
                    LivingEntity livingTarget = (LivingEntity) ((EntityHitResult) event.getRayTraceResult()).m_82443_();

                    // stop grounded targets in place
                    if (livingTarget.m_20096_()) {
                        livingTarget.m_20334_(0, 0, 0);
                        livingTarget.f_19864_ = true;
                    }

                    // Amplifier is fixed at 8; only the duration depends on the armor.
                    livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19597_, slowDuration, 8, false, true, true));
                }
            }
        }
    }
}
