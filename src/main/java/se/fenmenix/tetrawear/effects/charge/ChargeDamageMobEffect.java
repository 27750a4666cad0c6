/*
 * Defines the mob effect that ChargeEffect grants after a forward dodge. The constructor attaches
 * a 0.05 MULTIPLY_TOTAL modifier under a fixed UUID to Attributes.f_22281_. It then publishes
 * itself through the static instance field, which other code reads when building
 * MobEffectInstances.
 */
package se.fenmenix.tetrawear.effects.charge;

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

public class ChargeDamageMobEffect extends MobEffect  {

    public static final String identifier = "charge_damage";
    /**
     * Set by the constructor and null until then, so any code that reads it must run after the
     * effect is constructed.
     */
    public static ChargeDamageMobEffect instance;

    public ChargeDamageMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0);
        m_19472_(Attributes.f_22281_, "e424e71e-97a0-4479-b4bb-0d83a527f18b", 0.05, AttributeModifier.Operation.MULTIPLY_TOTAL);
        instance = this;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        super.initializeClient(consumer);

        // The tooltip number is (m_19564_() + 1) * 5, so a value of 0 shows 5 and 2 shows 15.
        consumer.accept(new EffectTooltipRenderer((effect) -> I18n.m_118938_("effect.tetrawear.charge_damage.tooltip", (effect.m_19564_() + 1) * 5)));
    }
}
