// Stand-in for tetra's StatGetterAttribute: only the members tetrawear calls.
package se.fenmenix.tetra.gui.stats.getter;

import com.google.common.collect.Table;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import se.fenmenix.tetra.items.modular.IModularItem;

/**
 * The value an attribute gets from a modular item's modules: from 0 when ignoreBase is set, else
 * from the player's current value.
 */
public class StatGetterAttribute implements IStatGetter {
    private final Attribute attribute;
    private final boolean ignoreBase;

    public StatGetterAttribute(Attribute attribute, boolean ignoreBase) {
        this.attribute = attribute;
        this.ignoreBase = ignoreBase;
    }

    @Override
    public double getValue(Player player, ItemStack itemStack) {
        double base = ignoreBase || player == null ? 0 : player.m_21133_(attribute);
        if (!(itemStack.m_41720_() instanceof IModularItem item)) {
            return base;
        }
        Table<Attribute, AttributeModifier.Operation, Double> attributes = item.getModuleAttributes(itemStack);
        double value = base + get(attributes, AttributeModifier.Operation.ADDITION);
        value += value * get(attributes, AttributeModifier.Operation.MULTIPLY_BASE);
        return value * (1 + get(attributes, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    private double get(Table<Attribute, AttributeModifier.Operation, Double> attributes, AttributeModifier.Operation operation) {
        Double amount = attributes.get(attribute, operation);
        return amount != null ? amount : 0;
    }
}
