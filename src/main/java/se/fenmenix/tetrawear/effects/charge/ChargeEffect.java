/*
 * Turns a forward dodge into temporary charge effects and clears them after the next attack.
 * onDodge reads the armor's charge level and efficiency. triggerEffect converts them into
 * ChargeDamageMobEffect and ChargeKnockbackMobEffect instances whose length scales with dodge
 * strength. onAttackEntity then schedules their removal through TetraWearMod.serverScheduler. Both
 * mob effect instance fields must already be set when these run.
 */
package se.fenmenix.tetrawear.effects.charge;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetra.module.data.EffectData;
import se.fenmenix.tetrawear.TetraWearMod;
import se.fenmenix.tetrawear.abilities.dodge.DodgeAttributes;
import se.fenmenix.tetrawear.abilities.dodge.DodgeDirection;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class ChargeEffect {

    public static final ItemEffect itemEffect = ItemEffect.get("charge");

    /**
     * Dodges in any direction other than front are ignored. The charge level feeds the damage
     * effect, while the efficiency, truncated to int, feeds the knockback effect, so an efficiency
     * of 1.9 becomes 1.
     */
    public static void onDodge(Player entity, DodgeDirection direction) {
        if (direction == DodgeDirection.front) {
            EffectData effects = ArmorHelper.getArmorEffects(entity);

            triggerEffect(entity, effects.getLevel(itemEffect),
                    (int) effects.getEfficiency(itemEffect),
                    entity.m_21133_(DodgeAttributes.dodgeStrength.get()));
        }
    }

    private static void triggerEffect(Player player, int damageAmplifier, int knockbackAmplifier, double dodgeStrength) {
        // Two seconds of 20 ticks per unit of dodge strength, truncated: strength 1.5 gives 60
        // ticks, and 0.99 gives 39.
        int durationTicks = (int) (dodgeStrength * 2 * 20);

        // A zero or negative value skips that effect, and a value of n becomes amplifier n - 1.
        // The damage instance passes true as its last flag, while the knockback instance passes
        // false.
        if (damageAmplifier > 0) {
            player.m_7292_(
                    new MobEffectInstance(ChargeDamageMobEffect.instance, durationTicks, damageAmplifier - 1, false, false, true));
        }
        if (knockbackAmplifier > 0) {
            player.m_7292_(
                    new MobEffectInstance(ChargeKnockbackMobEffect.instance, durationTicks, knockbackAmplifier - 1, false, false, false));
        }
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        // Skipped when m_5776_ returns true. Each effect is checked on its own, so only the ones
        // present get a removal task.
        if (!event.getEntity().m_9236_().m_5776_()) {
            // removal is deferred so the charge bonus still applies to this attack
            if (event.getEntity().m_21124_(ChargeDamageMobEffect.instance) != null) {
                TetraWearMod.serverScheduler.schedule(0,
                        () -> event.getEntity().m_21195_(ChargeDamageMobEffect.instance));
            }
            if (event.getEntity().m_21124_(ChargeKnockbackMobEffect.instance) != null) {
                TetraWearMod.serverScheduler.schedule(0,
                        () -> event.getEntity().m_21195_(ChargeKnockbackMobEffect.instance));
            }
        }
    }
}
