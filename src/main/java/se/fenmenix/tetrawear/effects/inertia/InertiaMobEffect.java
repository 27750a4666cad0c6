/*
 * Defines the inertia mob effect granted by InertiaEffect. Its constructor attaches a 0.05
 * MULTIPLY_TOTAL modifier with a fixed UUID to Attributes.f_22279_ and stores itself in the static
 * instance field.
 */
package se.fenmenix.tetrawear.effects.inertia;

import java.util.function.Consumer;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

import se.fenmenix.mutil.effect.EffectTooltipRenderer;

public class InertiaMobEffect extends MobEffect {

    public static final String identifier = "inertia";
    /**
     * Null until construction. InertiaEffect reads it both to find an active effect and to apply a
     * new one.
     */
    public static InertiaMobEffect instance;

    public InertiaMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0);
        m_19472_(Attributes.f_22279_, "3058f49b-aefa-4989-8f8b-f2e9e8ef1c39", 0.05, AttributeModifier.Operation.MULTIPLY_TOTAL);
        instance = this;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        super.initializeClient(consumer);

        // The number grows with stacking: amplifier 4, reached by two dodges at levels 2 and 3,
        // shows 25.
        consumer.accept(new EffectTooltipRenderer((effect) -> I18n.m_118938_("effect.tetrawear.inertia.tooltip", (effect.m_19564_() + 1) * 5)));
    }
}
