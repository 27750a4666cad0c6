/*
 * Scales a player's block-breaking speed by the harvestSpeed level found on their armor, leaving
 * it alone when the effect is absent.
 */
package se.fenmenix.tetrawear.effects;

import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetra.module.data.EffectData;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class HarvestSpeedEffect {
    public static final ItemEffect effect = ItemEffect.get("harvestSpeed");

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        EffectData effects = ArmorHelper.getArmorEffects(event.getEntity());
        if (effects.contains(effect)) {
            // The level is a percent bonus: 25 multiplies speed by 1.25, -50 by 0.5, and anything
            // at or below -100 clamps to zero.
            event.setNewSpeed(event.getNewSpeed() * Math.max(0, 1 + (float) effects.getLevel(effect) / 100));
        }
    }
}
