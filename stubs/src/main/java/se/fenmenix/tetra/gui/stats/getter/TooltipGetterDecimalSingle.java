// Stand-in for tetra's TooltipGetterDecimalSingle: only the members tetrawear calls.
package se.fenmenix.tetra.gui.stats.getter;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The translated key with the stat to one decimal.
 */
public class TooltipGetterDecimalSingle implements ITooltipGetter {
    private final String key;
    private final IStatGetter statGetter;

    public TooltipGetterDecimalSingle(String key, IStatGetter statGetter) {
        this.key = key;
        this.statGetter = statGetter;
    }

    @Override
    public String getTooltip(Player player, ItemStack itemStack) {
        return I18n.m_118938_(key, String.format("%.1f", statGetter.getValue(player, itemStack)));
    }
}
