/*
 * Turns a fall of more than three blocks into a hop when the player passes m_6047_ and wears the
 * dampenFall effect. The player is pushed along the look direction and upward, and the fall's
 * damage multiplier becomes zero.
 */
package se.fenmenix.tetrawear.effects;

import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class DampenFallEffect {
    public static final ItemEffect effect = ItemEffect.get("dampenFall");

    private static final float minFallDistance = 3f;

    @SubscribeEvent
    public static void onPlayerFall(LivingFallEvent event) {
        if (event.getDistance() > minFallDistance && event.getEntity() instanceof Player player && player.m_6047_()) {
            int level = ArmorHelper.getArmorEffects(player).getLevel(effect);

            if (level > 0) {
                Vec3 lookAngle = player.m_20154_();
                // Horizontal push scale is the smaller of fall distance and level, times
                // efficiency; e.g. level 2, fall 5 and efficiency 0.5 give 1.0.
                float reduction = Math.min(event.getDistance(), level);
                float velocityFactor = reduction * ArmorHelper.getArmorEffects(player).getEfficiency(effect);
                player.m_5997_(lookAngle.f_82479_ * velocityFactor, 0.4, lookAngle.f_82481_ * velocityFactor);
                player.f_19864_ = true;
                player.m_6478_(MoverType.SELF, new Vec3(0, 0.1, 0));
                event.setDamageMultiplier(0);
            }
        }
    }
}
