/*
 * On any death, reads the lifesteal effect from the killer's armor. A positive level heals the
 * killer by that level unless the victim's m_6336_ is MobType.f_21641_. A player killer with
 * positive efficiency also gains that much saturation.
 */
package se.fenmenix.tetrawear.effects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class LifestealEffect {
    private static final ItemEffect lifesteal = ItemEffect.get("lifesteal");

    /**
     * Heals the killer when killing non-undead entities, and restores saturation for players
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Deaths without a living source end here, before any armor lookup.
        if (!(event.getSource().m_7639_() instanceof LivingEntity)) {
            return;
        }
        LivingEntity killer = (LivingEntity) event.getSource().m_7639_();
        int effectLevel = ArmorHelper.getArmorEffects(killer).getLevel(lifesteal);
        double efficiency = ArmorHelper.getArmorEffects(killer).getEfficiency(lifesteal);
        if (effectLevel > 0 && event.getEntity().m_6336_() != MobType.f_21641_) {
            killer.m_5634_(effectLevel);
            if (efficiency > 0 && killer instanceof Player player) {
                FoodData foodData = player.m_36324_();
                // Added onto the current value with no cap applied here; e.g. 3.5 plus efficiency
                // 2 gives 5.5.
                foodData.m_38717_(foodData.m_38722_() + (float) efficiency);
            }
        }
    }
}
