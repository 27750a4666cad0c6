/*
 * Beneficial mob effect that RetreatingShotEffect grants and checks. Its constructor attaches a
 * -0.05 MULTIPLY_TOTAL modifier to TetraAttributes.drawSpeed and stores itself in instance, and on
 * the client it registers a tooltip renderer.
 */
package se.fenmenix.tetrawear.effects.retreatingshot;

import java.util.function.Consumer;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

import se.fenmenix.mutil.effect.EffectTooltipRenderer;
import se.fenmenix.tetra.properties.TetraAttributes;

public class RetreatingShotMobEffect extends MobEffect {
    public static final String identifier = "retreating_shot";
    /**
     * Null until the constructor runs; RetreatingShotEffect reads it, so construction must come
     * before any dodge or projectile event.
     */
    public static RetreatingShotMobEffect instance;

    public RetreatingShotMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0);

        m_19472_(TetraAttributes.drawSpeed.get(),"df6b65c1-8b59-46ab-8601-5346c9a7779d", -0.05, AttributeModifier.Operation.MULTIPLY_TOTAL);

        instance = this;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        super.initializeClient(consumer);

        // The tooltip number is 5 × (m_19564_() + 1): 0 shows 5, 2 shows 15.
        consumer.accept(new EffectTooltipRenderer(effect ->
                I18n.m_118938_("effect.tetrawear.retreating_shot.tooltip", 5 * (effect.m_19564_() + 1))));
    }
}
