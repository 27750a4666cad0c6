// Stand-in for tetra's TooltipGetterNone: only the members tetrawear calls.
package se.fenmenix.tetra.gui.stats.getter;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The translated key alone.
 */
public class TooltipGetterNone implements ITooltipGetter {
    private final String key;

    public TooltipGetterNone(String key) {
        this.key = key;
    }

    @Override
    public String getTooltip(Player player, ItemStack itemStack) {
        return I18n.m_118938_(key);
    }
}
