/*
 * Reacts to any dodge while the armor carries shadowstep. For a positive level, triggerEffect
 * hands the player ShadowstepMobEffect for a time scaled by dodge strength, runs disengageAttacker
 * once per whole unit of efficiency, and sends a particle burst over the player. Each
 * disengageAttacker call picks one nearby Mob whose m_5448_ equals the player, passes null to its
 * m_6710_ and marks it with dust. particleColor is also read by ShadowstepMobEffect.
 */
package se.fenmenix.tetrawear.effects.shadowstep;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetra.module.data.EffectData;
import se.fenmenix.tetrawear.abilities.dodge.DodgeAttributes;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class ShadowstepEffect {

    public static final ItemEffect itemEffect = ItemEffect.get("shadowstep");
    public static final Vector3f particleColor = Vec3.m_82501_(0x744AFF).m_252839_();

    public static void onDodge(Player entity) {
        EffectData effects = ArmorHelper.getArmorEffects(entity);
        int effectLevel = effects.getLevel(itemEffect);
        if (effectLevel > 0) {
            triggerEffect(entity, effectLevel, effects.getEfficiency(itemEffect), entity.m_21133_(
                    DodgeAttributes.dodgeStrength.get()));
        }
    }

    private static void triggerEffect(Player player, int effectLevel, float effectEfficiency, double dodgeStrength) {
        // Strength 1.5 gives 1.5 × 3 × 20 = 90 ticks.
        int durationTicks = (int) (dodgeStrength * 3D * 20D);
        player.m_7292_(new MobEffectInstance(ShadowstepMobEffect.instance, durationTicks, effectLevel - 1, false, false, true));

        // Efficiency is truncated: 2.7 gives two calls, anything below 1 gives none.
        for (int i = 0; i < (int) effectEfficiency; i++) {
            disengageAttacker(player);
        }

        // The ServerLevel cast relies on this m_5776_ check.
        if (!player.m_9236_().m_5776_()) {
            spawnPlayerParticles((ServerLevel) player.m_9236_(),
                    player.m_20185_(), player.m_20186_() + player.m_20206_() / 2F, player.m_20189_());
        }
    }

    private static void disengageAttacker(Player player) {
        if (!player.m_9236_().m_5776_()) {
            // The search box is the player's bounds grown by 32 on each side.
            List<Mob> nearbyAttackers = player.m_9236_().m_6443_(Mob.class,player.m_20191_().m_82400_(32D),
                    mob -> player.equals(mob.m_5448_()));

            // With no matching mob, nothing changes and no particles appear.
            if (!nearbyAttackers.isEmpty()) {
                // Each call re-runs the query, so repeated calls may pick the same mob if it still
                // matches.
                Mob attacker = nearbyAttackers.get(player.m_217043_().m_188503_(nearbyAttackers.size()));
                attacker.m_6710_(null);

                spawnAttackerParticles((ServerLevel) attacker.m_9236_(),
                        attacker.m_20185_(), attacker.m_20186_() + attacker.m_20192_() * 0.8F, attacker.m_20189_());
            }
        }
    }

    public static void spawnAttackerParticles(ServerLevel level, double x, double y, double z) {
        level.m_8767_(new DustParticleOptions(particleColor, 1), x, y, z,10, 0.1d, 0.1d, 0.1d, 0.1d);
    }

    public static void spawnPlayerParticles(ServerLevel level, double x, double y, double z) {
        level.m_8767_(ParticleTypes.f_123762_, x, y, z, 10, 0.1D, 0.0D, 0.1D, 0.05000000074505806D);
        level.m_8767_(ParticleTypes.f_123755_, x, y, z, 10, 0.1D, 0.0D, 0.1D, 0.029999999329447746D);
        level.m_8767_(new DustParticleOptions(particleColor, 1), x, y, z,4, 0.1d, 0.1d, 0.1d, 0.029999999329447746D);
    }
}
