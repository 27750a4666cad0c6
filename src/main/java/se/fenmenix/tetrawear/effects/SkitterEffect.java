/*
 * On a dodge by a player with the skitter effect, drops decaying webs under mobs that target that
 * player. Each level makes one attempt. Each attempt picks at random among mobs within 16 blocks
 * that target the player and are not already standing in a web. The web lasts twice the dodge
 * strength in seconds.
 */
package se.fenmenix.tetrawear.effects;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetra.module.data.EffectData;
import se.fenmenix.tetrawear.abilities.dodge.DodgeAttributes;
import se.fenmenix.tetrawear.block.DecayingWebBlock;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class SkitterEffect {
    public static final ItemEffect itemEffect = ItemEffect.get("skitter");

    public static void onDodge(Player entity) {
        EffectData effects = ArmorHelper.getArmorEffects(entity);
        int effectLevel = effects.getLevel(itemEffect);

        if (effectLevel > 0) {
            triggerEffect(entity, effectLevel, entity.m_21133_(DodgeAttributes.dodgeStrength.get()));
        }
    }

    private static void triggerEffect(Player player, int effectLevel, double dodgeStrength) {
        // Dodge strength times 2 seconds at 20 ticks each, truncated: strength 1.5 gives 60 ticks.
        int durationTicks = (int) (dodgeStrength * 2 * 20);

        // Each pass queries again, so a mob whose block became a web in an earlier pass is
        // skipped.
        for (int i = 0; i < effectLevel; i++) {
            webNearbyEntity(player, durationTicks);
        }
    }

    private static void webNearbyEntity(Player player, int durationTicks) {
        // The query and placement run only when m_5776_ reports false.
        if (!player.m_9236_().m_5776_()) {
            List<Mob> nearbyAttackers = player.m_9236_()
                    .m_6443_(Mob.class, player.m_20191_()
                                    .m_82400_(16),
                            other -> player.equals(other.m_5448_()) && !isEntityWebbed(other));

            if (!nearbyAttackers.isEmpty()) {
                BlockPos onPos = nearbyAttackers.get(player.m_217043_().m_188503_(nearbyAttackers.size())).m_20183_();
                DecayingWebBlock.place((ServerLevel) player.m_9236_(), onPos, durationTicks);
            }
        }
    }

    private static boolean isEntityWebbed(LivingEntity entity) {
        // Checks only the block at the entity's own position, the same position place writes to.
        return entity.m_9236_().m_8055_(entity.m_20183_()).m_60713_(DecayingWebBlock.instance.get());
    }
}
