/*
 * Grants an evade mob effect after a dodge and spends it to cancel incoming attacks. onDodge
 * applies EvadeMobEffect, using the armor's evade level as stacks and a duration based on dodge
 * strength. onLivingAttack then cancels each attack on the holder and lowers the stack by one
 * until it is gone.
 */
package se.fenmenix.tetrawear.effects.evade;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetra.module.data.EffectData;
import se.fenmenix.tetrawear.abilities.dodge.DodgeAttributes;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class EvadeEffect {

    public static final ItemEffect itemEffect = ItemEffect.get("evade");

    /**
     * Unlike charge, there is no direction check here. A level of 0 grants nothing.
     */
    public static void onDodge(Player entity) {
        EffectData effects = ArmorHelper.getArmorEffects(entity);

        int effectLevel = effects.getLevel(itemEffect);
        if (effectLevel > 0) {
            triggerEffect(entity, effectLevel, entity.m_21133_(DodgeAttributes.dodgeStrength.get()));
        }
    }

    private static void triggerEffect(Player player, int effectLevel, double dodgeStrength) {
        // Same scaling as the other dodge effects: dodge strength 2.0 gives 80 ticks. Amplifier
        // effectLevel - 1 means level 3 absorbs three attacks, going from amplifier 2 to 1 to 0
        // and then away.
        int durationTicks = (int) (dodgeStrength * 2 * 20);

        player.m_7292_(
                new MobEffectInstance(EvadeMobEffect.instance, durationTicks, effectLevel - 1, false, false, true));
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!event.getEntity().m_9236_().m_5776_()) {
            MobEffectInstance current = event.getEntity().m_21124_(EvadeMobEffect.instance);
            if (current != null) {
                event.setCanceled(true);
                // The effect is removed before being re-added, so the lower amplifier replaces the
                // current one. The re-added instance keeps the old m_19557_ value, and an
                // amplifier of 0 ends the effect after this attack.
                event.getEntity().m_21195_(EvadeMobEffect.instance);

                // each evaded attack consumes one level of the effect
                if (current.m_19564_() > 0) {
                    event.getEntity().m_7292_(new MobEffectInstance(EvadeMobEffect.instance, current.m_19557_(),
                            current.m_19564_() - 1, false, false, true));
                }
            }
        }
    }
}
