// Stand-in for tetra's IStatGetter: only the members tetrawear calls.
package se.fenmenix.tetra.gui.stats.getter;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A stat of an item, as a stat bar shows it.
 */
public interface IStatGetter {
    double getValue(Player player, ItemStack itemStack);
}
