// Stand-in for tetra's ItemModuleMajor: only the members tetrawear and the stand-in host call.
package se.fenmenix.tetra.module;

import com.google.common.collect.Table;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import se.fenmenix.tetra.module.data.EffectData;
import se.fenmenix.tetra.module.data.VariantData;
import se.fenmenix.tetra.module.model.IModuleModel;

/**
 * A major module: besides its variant it can carry improvements, kept in the stack's tag as
 * {@code <slot>:<improvement key>} = level. Which improvements (and levels) it accepts, and what
 * each gives, is declared with acceptImprovement.
 */
public class ItemModuleMajor extends ItemModule {
    private final Map<String, Map<Integer, VariantData>> improvements = new LinkedHashMap<>();

    public ItemModuleMajor(String slot, String key, VariantData... variants) {
        super(slot, key, variants);
    }

    /** Declares an accepted improvement level and what it gives (data may be null for nothing). */
    public ItemModuleMajor acceptImprovement(String improvementKey, int level, VariantData data) {
        improvements.computeIfAbsent(improvementKey, k -> new TreeMap<>())
                .put(level, data != null ? data : new VariantData(improvementKey));
        return this;
    }

    public boolean acceptsImprovement(String improvementKey) {
        return improvements.containsKey(improvementKey);
    }

    public boolean acceptsImprovementLevel(String improvementKey, int level) {
        return improvements.containsKey(improvementKey) && improvements.get(improvementKey).containsKey(level);
    }

    public void addImprovement(ItemStack itemStack, String improvementKey, int level) {
        itemStack.m_41784_().putInt(slot + ":" + improvementKey, level);
    }

    public void removeImprovement(ItemStack itemStack, String improvementKey) {
        CompoundTag tag = itemStack.m_41783_();
        if (tag != null) {
            tag.m_128473_(slot + ":" + improvementKey);
        }
    }

    /** The improvement's level on the stack, -1 when it has none. */
    public int getImprovementLevel(ItemStack itemStack, String improvementKey) {
        CompoundTag tag = itemStack.m_41783_();
        String nbtKey = slot + ":" + improvementKey;
        return tag != null && tag.m_128441_(nbtKey) ? tag.getInt(nbtKey) : -1;
    }

    /** Improvement key to level, for the improvements on the stack in this module's slot. */
    public Map<String, Integer> getImprovements(ItemStack itemStack) {
        Map<String, Integer> result = new TreeMap<>();
        CompoundTag tag = itemStack.m_41783_();
        if (tag != null) {
            String prefix = slot + ":";
            for (String nbtKey : tag.getAllKeys()) {
                if (nbtKey.startsWith(prefix)) {
                    result.put(nbtKey.substring(prefix.length()), tag.getInt(nbtKey));
                }
            }
        }
        return result;
    }

    private List<VariantData> getImprovementData(ItemStack itemStack) {
        List<VariantData> result = new ArrayList<>();
        getImprovements(itemStack).forEach((improvementKey, level) -> {
            Map<Integer, VariantData> levels = improvements.get(improvementKey);
            if (levels != null && levels.containsKey(level)) {
                result.add(levels.get(level));
            }
        });
        return result;
    }

    @Override
    public void removeModule(ItemStack itemStack) {
        getImprovements(itemStack).keySet().forEach(improvementKey -> removeImprovement(itemStack, improvementKey));
        super.removeModule(itemStack);
    }

    @Override
    public EffectData getEffectData(ItemStack itemStack) {
        EffectData result = super.getEffectData(itemStack);
        for (VariantData improvement : getImprovementData(itemStack)) {
            result = EffectData.merge(result, improvement.effects);
        }
        return result;
    }

    @Override
    public Table<Attribute, AttributeModifier.Operation, Double> getAttributes(ItemStack itemStack) {
        Table<Attribute, AttributeModifier.Operation, Double> result = super.getAttributes(itemStack);
        for (VariantData improvement : getImprovementData(itemStack)) {
            improvement.attributes.cellSet().forEach(cell -> result.put(cell.getRowKey(), cell.getColumnKey(),
                    cell.getValue() + (result.contains(cell.getRowKey(), cell.getColumnKey())
                            ? result.get(cell.getRowKey(), cell.getColumnKey()) : 0)));
        }
        return result;
    }

    @Override
    public IModuleModel[] getModels(ItemStack itemStack) {
        List<IModuleModel> result = new ArrayList<>(List.of(super.getModels(itemStack)));
        getImprovementData(itemStack).forEach(improvement -> result.addAll(List.of(improvement.models)));
        return result.toArray(new IModuleModel[0]);
    }

    @Override
    public int getIntegrity(ItemStack itemStack) {
        return super.getIntegrity(itemStack)
                + getImprovementData(itemStack).stream().mapToInt(improvement -> improvement.integrity).sum();
    }

    @Override
    public String getCacheKey(ItemStack itemStack) {
        return super.getCacheKey(itemStack) + getImprovements(itemStack);
    }
}
