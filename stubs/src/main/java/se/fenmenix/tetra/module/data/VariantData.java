// Stand-in for tetra's module variant data: what one variant of a module (or one improvement) gives.
package se.fenmenix.tetra.module.data;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetra.module.model.IModuleModel;

/**
 * Built by the caller, e.g. {@code new VariantData("helmet/basic_lining/iron").effect(skitter, 2, 0)
 * .attribute(coldRes, ADDITION, 1).models(model)}. Integrity above 0 gives integrity, below 0 costs it.
 */
public class VariantData {
    public final String key;
    public final EffectData effects = new EffectData();
    /** Summed modifier amounts by attribute and operation. */
    public final Table<Attribute, AttributeModifier.Operation, Double> attributes = HashBasedTable.create();
    public IModuleModel[] models = new IModuleModel[0];
    public int integrity = 0;

    public VariantData(String key) {
        this.key = key;
    }

    public VariantData effect(ItemEffect effect, int level, float efficiency) {
        effects.add(effect, level, efficiency);
        return this;
    }

    public VariantData attribute(Attribute attribute, AttributeModifier.Operation operation, double amount) {
        Double current = attributes.get(attribute, operation);
        attributes.put(attribute, operation, (current != null ? current : 0) + amount);
        return this;
    }

    public VariantData models(IModuleModel... models) {
        this.models = models;
        return this;
    }

    public VariantData integrity(int integrity) {
        this.integrity = integrity;
        return this;
    }
}
