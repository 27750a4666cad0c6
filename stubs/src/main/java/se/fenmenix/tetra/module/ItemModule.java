// Stand-in for tetra's ItemModule: only the members tetrawear and the stand-in host call.
package se.fenmenix.tetra.module;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import se.fenmenix.tetra.module.data.EffectData;
import se.fenmenix.tetra.module.data.VariantData;
import se.fenmenix.tetra.module.model.IModuleModel;

/**
 * A module for one slot of a modular item, with its variants. On a stack it is kept in the tag:
 * {@code <slot>} holds the module key and {@code <module key>_material} the variant key.
 * Register it with ItemUpgradeRegistry.registerModule, then put it on a stack with addModule.
 */
public class ItemModule {
    protected final String slot;
    protected final String key;
    protected final Map<String, VariantData> variants = new LinkedHashMap<>();

    public ItemModule(String slot, String key, VariantData... variants) {
        this.slot = slot;
        this.key = key;
        for (VariantData variant : variants) {
            this.variants.put(variant.key, variant);
        }
    }

    public String getSlot() {
        return slot;
    }

    public String getKey() {
        return key;
    }

    /** Puts this module with the given variant into its slot of the stack, replacing what was there. */
    public void addModule(ItemStack itemStack, String variantKey) {
        if (!variants.containsKey(variantKey)) {
            throw new IllegalArgumentException("Module " + key + " has no variant " + variantKey);
        }
        CompoundTag tag = itemStack.m_41784_();
        tag.putString(slot, key);
        tag.putString(key + "_material", variantKey);
    }

    public void removeModule(ItemStack itemStack) {
        CompoundTag tag = itemStack.m_41783_();
        if (tag != null) {
            tag.m_128473_(slot);
            tag.m_128473_(key + "_material");
        }
    }

    /** The variant on the stack; an unknown variant gives nothing. */
    public VariantData getVariantData(ItemStack itemStack) {
        CompoundTag tag = itemStack.m_41783_();
        VariantData variant = tag != null ? variants.get(tag.getString(key + "_material")) : null;
        return variant != null ? variant : new VariantData("");
    }

    public EffectData getEffectData(ItemStack itemStack) {
        return getVariantData(itemStack).effects;
    }

    public Table<Attribute, AttributeModifier.Operation, Double> getAttributes(ItemStack itemStack) {
        return HashBasedTable.create(getVariantData(itemStack).attributes);
    }

    public IModuleModel[] getModels(ItemStack itemStack) {
        return getVariantData(itemStack).models;
    }

    public int getIntegrity(ItemStack itemStack) {
        return getVariantData(itemStack).integrity;
    }

    /** What this module contributes to the stack's data cache key. */
    public String getCacheKey(ItemStack itemStack) {
        CompoundTag tag = itemStack.m_41783_();
        return key + ":" + (tag != null ? tag.getString(key + "_material") : "");
    }
}
