package se.fenmenix.tetrawear.effects.evade;

import java.util.function.Consumer;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

import se.fenmenix.mutil.effect.EffectTooltipRenderer;

/**
 * Beneficial effect from dodging. It carries no modifier: EvadeEffect cancels one attack per level
 * while it is active.
 */
public class EvadeMobEffect extends MobEffect {
    public static final String identifier = "evade";
    public static EvadeMobEffect instance;

    public EvadeMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0);

        // EvadeEffect reaches this effect through this static field, which stays null until the
        // constructor has run.
        instance = this;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        super.initializeClient(consumer);

        // Each attack evaded takes one level, so amplifier 1 still evades 2 attacks.
        consumer.accept(new EffectTooltipRenderer(effect ->
                I18n.m_118938_("effect.tetrawear.evade.tooltip", effect.m_19564_() + 1)));
    }
}
