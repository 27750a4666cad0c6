/*
 * Gives the attacker of a living entity a mob effect when the victim's armor carries the
 * witheringArmor effect. Unlike the webbing handler, it checks no level type before acting.
 */
package se.fenmenix.tetrawear.effects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class WitheringArmorEffect {

    private static final ItemEffect witheringArmor = ItemEffect.get("witheringArmor");

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        Entity attacker = event.getSource().m_7639_();
        // A source entity that is absent or not living skips the effect. The later cast to
        // LivingEntity relies on this check.
        if (attacker instanceof LivingEntity) {
            int effectLevel = ArmorHelper.getArmorEffects(victim)
                    .getLevel(witheringArmor);

            double probability = ArmorHelper.getArmorEffects(victim)
                    .getEfficiency(witheringArmor);

            // Level 0 means the armor lacks the effect. The attacker gets MobEffects.f_19615_ for
            // 80 ticks at amplifier effectLevel - 1, so level 1 maps to amplifier 0 and level 3 to
            // amplifier 2.
            if (effectLevel > 0 && victim.m_217043_().m_188500_() < probability) {
                ((LivingEntity) attacker).m_7292_(new MobEffectInstance(MobEffects.f_19615_, 80, effectLevel - 1));
            }
        }
    }
}
