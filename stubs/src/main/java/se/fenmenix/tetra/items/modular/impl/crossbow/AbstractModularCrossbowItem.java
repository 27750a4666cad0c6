// Stand-in for tetra's AbstractModularCrossbowItem: only the members tetrawear calls.
package se.fenmenix.tetra.items.modular.impl.crossbow;

import net.minecraft.world.item.Item;

/**
 * tetra's modular crossbows. The mod only tells them apart from other items.
 */
public abstract class AbstractModularCrossbowItem extends Item {
    public AbstractModularCrossbowItem(Item.Properties properties) {
        super(properties);
    }
}
