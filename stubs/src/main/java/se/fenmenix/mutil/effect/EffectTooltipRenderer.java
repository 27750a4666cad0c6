// Stand-in for mutil's EffectTooltipRenderer: only the members tetrawear calls.
package se.fenmenix.mutil.effect;

import java.util.function.Function;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

/** Gives a mob effect the tooltip shown when its icon in the inventory is hovered. */
public class EffectTooltipRenderer implements IClientMobEffectExtensions {
    private final Function<MobEffectInstance, String> tooltip;

    public EffectTooltipRenderer(Function<MobEffectInstance, String> tooltip) {
        this.tooltip = tooltip;
    }

    public String getTooltip(MobEffectInstance effect) {
        return tooltip.apply(effect);
    }
}
