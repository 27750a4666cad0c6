// Stand-in for tetra's ModularBowItem: only the members tetrawear calls.
package se.fenmenix.tetra.items.modular.impl.bow;

import net.minecraft.world.item.Item;

/**
 * tetra's modular bow. The mod only tells it apart from other items.
 */
public class ModularBowItem extends Item {
    public ModularBowItem(Item.Properties properties) {
        super(properties);
    }
}
