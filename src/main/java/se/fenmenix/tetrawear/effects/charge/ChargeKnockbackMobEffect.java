/*
 * Defines the mob effect that ChargeEffect grants alongside the damage charge when knockback
 * efficiency is positive. Construction attaches a 0.05 MULTIPLY_TOTAL modifier with a fixed UUID
 * to Attributes.f_22282_ and stores the object in the static instance field.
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

public class ChargeKnockbackMobEffect extends MobEffect {

    public static final String identifier = "charge_knockback";
    /**
     * Null until the constructor has run. ChargeEffect dereferences it when it builds and removes
     * effect instances.
     */
    public static ChargeKnockbackMobEffect instance;

    public ChargeKnockbackMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0);
        m_19472_(Attributes.f_22282_, "277f99d3-0ed3-4bb2-8496-89491f0eb8aa", 0.05, AttributeModifier.Operation.MULTIPLY_TOTAL);
        instance = this;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        super.initializeClient(consumer);

        // Same formula as the damage charge: a value of 1 from m_19564_ shows 10.
        consumer.accept(new EffectTooltipRenderer((effect) -> I18n.m_118938_("effect.tetrawear.charge_knockback.tooltip", (effect.m_19564_() + 1) * 5)));
    }
}
