// Stand-in for Minecraft 1.20.1's MobEffects: only the members tetrawear calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * The vanilla effects tetrawear hands out; standin.Game registers them under their minecraft ids.
 */
public class MobEffects {
    /** slowness */
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 5926017)
            .m_19472_(Attributes.f_22279_, "0dd9c9be-ae76-4131-9a05-fdef549924ea", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** water breathing */
    public static final MobEffect f_19608_ = new MobEffect(MobEffectCategory.BENEFICIAL, 3035801);
    /** wither */
    public static final MobEffect f_19615_ = new MobEffect(MobEffectCategory.HARMFUL, 3484199);
}
