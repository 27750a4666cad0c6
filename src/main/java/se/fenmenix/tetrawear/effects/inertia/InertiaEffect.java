/*
 * Grants a stacking inertia mob effect after a dodge. onDodge reads the armor's inertia level, and
 * triggerEffect adds it to any inertia already active while renewing the duration from the current
 * dodge strength.
 */
package se.fenmenix.tetrawear.effects.inertia;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetra.module.data.EffectData;
import se.fenmenix.tetrawear.abilities.dodge.DodgeAttributes;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class InertiaEffect {

    public static final ItemEffect itemEffect = ItemEffect.get("inertia");

    public static void onDodge(Player entity) {
        EffectData effects = ArmorHelper.getArmorEffects(entity);

        int effectLevel = effects.getLevel(itemEffect);
        if (effectLevel > 0) {
            triggerEffect(entity, effectLevel, entity.m_21133_(DodgeAttributes.dodgeStrength.get()));
        }
    }

    private static void triggerEffect(Player player, int amplifier, double dodgeStrength) {
        int durationTicks = (int) (dodgeStrength * 2 * 20);

        // stacks on top of an active inertia effect
        MobEffectInstance current = player.m_21124_(InertiaMobEffect.instance);
        if (current != null) {
            // Levels add up. An active amplifier of 1 (level 2) plus a new level of 3 gives 3 + 1
            // + 1 = 5, stored as amplifier 4, which is level 5. The duration is replaced by the
            // new one, not extended.
            amplifier += current.m_19564_() + 1;
        }

        player.m_7292_(
                new MobEffectInstance(InertiaMobEffect.instance, durationTicks, amplifier - 1, false, false, true));
    }

}
