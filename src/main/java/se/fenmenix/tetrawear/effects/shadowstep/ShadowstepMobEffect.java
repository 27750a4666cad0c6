/*
 * Beneficial mob effect granted by ShadowstepEffect. The constructor adds a 0.1 MULTIPLY_TOTAL
 * modifier on the stealth attribute and stores itself in instance. m_6584_ accepts only durations
 * divisible by 4, and m_6742_ emits one randomly chosen particle at a random height on the entity.
 * On the client a tooltip shows a per-level number.
 */
package se.fenmenix.tetrawear.effects.shadowstep;

import java.util.function.Consumer;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

import se.fenmenix.mutil.effect.EffectTooltipRenderer;
import se.fenmenix.tetrawear.systems.stealth.StealthAttribute;

public class ShadowstepMobEffect extends MobEffect {
    public static final String identifier = "shadowstep";
    public static ShadowstepMobEffect instance;

    public ShadowstepMobEffect() {
        // 7621375 is the same value as the 0x744AFF used for ShadowstepEffect.particleColor.
        super(MobEffectCategory.BENEFICIAL, 7621375);

        m_19472_(StealthAttribute.attribute.get(),"f1d55a4b-be77-463a-876c-8d72284b84bc", 0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);

        // Null until this runs; ShadowstepEffect reads it when granting the effect.
        instance = this;
    }

    public boolean m_6584_(int duration, int amplifier) {
        // True for 0, 4, 8 and so on; a duration of 41 gives false.
        return duration % 4 == 0;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
        // Skipped when m_5776_ is true; the ServerLevel cast below depends on this check.
        if (!entity.m_9236_().m_5776_()) {
            ParticleOptions particle;

            // m_188503_(3) selects the particle: 0 is coloured dust, 1 is f_123755_, and any other
            // result falls to f_123762_.
            switch (entity.m_217043_().m_188503_(3)) {
                case 0:
                    particle = new DustParticleOptions(ShadowstepEffect.particleColor, 1);
                    break;
                case 1:
                    particle = ParticleTypes.f_123755_;
                    break;
                default:
                    particle = ParticleTypes.f_123762_;
            }

            ((ServerLevel)entity.m_9236_()).m_8767_(particle, entity.m_20185_(),
                    entity.m_20186_() + entity.m_20206_() * entity.m_217043_().m_188501_(), entity.m_20189_(),
                    1, 0.10000000149011612D, 0.0D, 0.10000000149011612D, 0.009999999776482582D);
        }
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        super.initializeClient(consumer);

        // The number shown is 10 × (m_19564_() + 1), e.g. 0 gives 10, in step with the 0.1 stealth
        // modifier.
        consumer.accept(new EffectTooltipRenderer(effect ->
                I18n.m_118938_("effect.tetrawear.shadowstep.tooltip", 10 * (effect.m_19564_() + 1))));
    }
}
