// Stand-in for tetra's ITooltipGetter: only the members tetrawear calls.
package se.fenmenix.tetra.gui.stats.getter;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The tooltip of a stat bar.
 */
public interface ITooltipGetter {
    String getTooltip(Player player, ItemStack itemStack);
}
