/*
 * Reacts to an attack on a living entity by sometimes placing a decaying web at the attacker. When
 * the attack happens in a ServerLevel and the damage source yields a LivingEntity, the victim's
 * armor level and efficiency for webbingArmor decide whether DecayingWebBlock.place runs.
 */
package se.fenmenix.tetrawear.effects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetrawear.block.DecayingWebBlock;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class WebbingArmorEffect {

    private static final ItemEffect webbingArmor = ItemEffect.get("webbingArmor");

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();

        // Both pattern checks must pass. Attacks in a level that is not a ServerLevel, or whose
        // source gives no living entity, do nothing.
        if (victim.m_9236_() instanceof ServerLevel world && event.getSource().m_7639_() instanceof LivingEntity attacker) {
            int effectLevel = ArmorHelper.getArmorEffects(victim)
                    .getLevel(webbingArmor);

            double probability = ArmorHelper.getArmorEffects(victim)
                    .getEfficiency(webbingArmor);

            // A level of zero disables the effect whatever the efficiency. Otherwise the
            // efficiency is the threshold for the m_188500_ value, and effectLevel * 20 is passed
            // to place, so level 2 gives 40.
            if (effectLevel > 0 && victim.m_217043_().m_188500_() < probability) {
                DecayingWebBlock.place(world, attacker.m_20183_(), effectLevel * 20);
            }
        }
    }
}
