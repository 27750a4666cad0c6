// Stand-in for tetra's IModularItem: only the members tetrawear calls, and the module machinery behind them.
package se.fenmenix.tetra.items.modular;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetra.gui.GuiModuleOffsets;
import se.fenmenix.tetra.module.ItemModule;
import se.fenmenix.tetra.module.ItemModuleMajor;
import se.fenmenix.tetra.module.ItemUpgradeRegistry;
import se.fenmenix.tetra.module.data.EffectData;
import se.fenmenix.tetra.module.model.IModuleModel;

/**
 * An item made of modules. The item names its slots (major and minor) and its honing values;
 * the modules in the slots (see ItemModule) give its effects, attributes and
 * models. Honing: progress ticks up to honeBase + honeIntegrityMultiplier * integrity used, then
 * the item can be honed ("honing_available" on the stack).
 */
public interface IModularItem {
    String honingProgressKey = "honing_progress";
    String honingAvailableKey = "honing_available";

    String[] getMajorModuleKeys();

    String[] getMinorModuleKeys();

    int getHoneBase();

    int getHoneIntegrityMultiplier();

    GuiModuleOffsets getMajorGuiOffsets(ItemStack itemStack);

    GuiModuleOffsets getMinorGuiOffsets(ItemStack itemStack);

    /** The module in the slot, null when the slot is empty or not one of this item's. */
    default ItemModule getModuleFromSlot(ItemStack itemStack, String slot) {
        CompoundTag tag = itemStack.m_41783_();
        if (tag == null || !hasSlot(slot)) {
            return null;
        }
        ItemModule module = ItemUpgradeRegistry.instance.getModule(tag.getString(slot));
        return module != null && module.getSlot().equals(slot) ? module : null;
    }

    private boolean hasSlot(String slot) {
        return Stream.concat(Arrays.stream(getMajorModuleKeys()), Arrays.stream(getMinorModuleKeys())).anyMatch(slot::equals);
    }

    /** The major modules in slot order, null for an empty slot. */
    default ItemModuleMajor[] getMajorModules(ItemStack itemStack) {
        return Arrays.stream(getMajorModuleKeys())
                .map(slot -> getModuleFromSlot(itemStack, slot))
                .map(module -> module instanceof ItemModuleMajor major ? major : null)
                .toArray(ItemModuleMajor[]::new);
    }

    /** The minor modules in slot order, null for an empty slot. */
    default ItemModule[] getMinorModules(ItemStack itemStack) {
        return Arrays.stream(getMinorModuleKeys())
                .map(slot -> getModuleFromSlot(itemStack, slot))
                .toArray(ItemModule[]::new);
    }

    /** Every module on the stack, majors first. */
    default List<ItemModule> getAllModules(ItemStack itemStack) {
        List<ItemModule> modules = new ArrayList<>();
        Stream.concat(Arrays.stream(getMajorModules(itemStack)), Arrays.stream(getMinorModules(itemStack)))
                .filter(Objects::nonNull)
                .forEach(modules::add);
        return modules;
    }

    /** Changes whenever the modules, variants or improvements on the stack change. */
    default String getDataCacheKey(ItemStack itemStack) {
        StringBuilder key = new StringBuilder(getClass().getName());
        Stream.concat(Arrays.stream(getMajorModuleKeys()), Arrays.stream(getMinorModuleKeys())).forEach(slot -> {
            ItemModule module = getModuleFromSlot(itemStack, slot);
            key.append('|').append(slot).append('=').append(module != null ? module.getCacheKey(itemStack) : "");
        });
        return key.toString();
    }

    /** The effects of all modules (and their improvements), summed. */
    default EffectData getEffectData(ItemStack itemStack) {
        return getAllModules(itemStack).stream()
                .map(module -> module.getEffectData(itemStack))
                .reduce(new EffectData(), EffectData::merge);
    }

    default int getEffectLevel(ItemStack itemStack, ItemEffect effect) {
        return getEffectData(itemStack).getLevel(effect);
    }

    /** The modules' attribute modifier amounts, summed per attribute and operation. */
    default Table<Attribute, AttributeModifier.Operation, Double> getModuleAttributes(ItemStack itemStack) {
        Table<Attribute, AttributeModifier.Operation, Double> result = HashBasedTable.create();
        for (ItemModule module : getAllModules(itemStack)) {
            module.getAttributes(itemStack).cellSet().forEach(cell -> {
                Double current = result.get(cell.getRowKey(), cell.getColumnKey());
                result.put(cell.getRowKey(), cell.getColumnKey(), (current != null ? current : 0) + cell.getValue());
            });
        }
        return result;
    }

    /** Integrity the modules use (the sum of their negative integrity). */
    default int getIntegrityCost(ItemStack itemStack) {
        return getAllModules(itemStack).stream().mapToInt(module -> Math.max(0, -module.getIntegrity(itemStack))).sum();
    }

    default int getHoningLimit(ItemStack itemStack) {
        return Math.max(1, getHoneBase() + getHoneIntegrityMultiplier() * getIntegrityCost(itemStack));
    }

    default int getHoningProgress(ItemStack itemStack) {
        CompoundTag tag = itemStack.m_41783_();
        return tag != null ? tag.getInt(honingProgressKey) : 0;
    }

    default boolean isHoneable(ItemStack itemStack) {
        CompoundTag tag = itemStack.m_41783_();
        return tag != null && tag.getBoolean(honingAvailableKey);
    }

    /** Adds honing progress; reaching the limit makes the item honeable (and stops the progress). */
    default void tickProgression(LivingEntity entity, ItemStack itemStack, int amount) {
        if (isHoneable(itemStack) || getAllModules(itemStack).isEmpty()) {
            return;
        }
        CompoundTag tag = itemStack.m_41784_();
        int progress = getHoningProgress(itemStack) + amount;
        int limit = getHoningLimit(itemStack);
        if (progress >= limit) {
            tag.putInt(honingProgressKey, limit);
            tag.putBoolean(honingAvailableKey, true);
        } else {
            tag.putInt(honingProgressKey, progress);
        }
    }

    default String getModelCacheKey(ItemStack itemStack, LivingEntity entity) {
        return getDataCacheKey(itemStack);
    }

    /** The modules' models, lowest render layer first (module order within a layer). */
    default ImmutableList<IModuleModel> getModels(ItemStack itemStack, LivingEntity entity) {
        return getAllModules(itemStack).stream()
                .flatMap(module -> Arrays.stream(module.getModels(itemStack)))
                .filter(Objects::nonNull)
                .sorted(Comparator.comparing(IModuleModel::getRenderLayer))
                .collect(ImmutableList.toImmutableList());
    }
}
