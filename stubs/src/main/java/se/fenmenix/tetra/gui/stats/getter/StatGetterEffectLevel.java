// Stand-in for tetra's StatGetterEffectLevel: only the members tetrawear calls.
package se.fenmenix.tetra.gui.stats.getter;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetra.items.modular.IModularItem;

/**
 * A modular item's level of an item effect, times the multiplier.
 */
public class StatGetterEffectLevel implements IStatGetter {
    private final ItemEffect effect;
    private final double multiplier;

    public StatGetterEffectLevel(ItemEffect effect, double multiplier) {
        this.effect = effect;
        this.multiplier = multiplier;
    }

    @Override
    public double getValue(Player player, ItemStack itemStack) {
        return itemStack.m_41720_() instanceof IModularItem item ? item.getEffectLevel(itemStack, effect) * multiplier : 0;
    }
}
