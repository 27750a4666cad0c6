// Stand-in for tetra's ItemUpgradeRegistry: only the members tetrawear and the stand-in host call.
package se.fenmenix.tetra.module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import se.fenmenix.tetra.data.DataManager;

/**
 * Modules by key (kept in DataManager's module data as tetra:&lt;key&gt;), item replacements
 * (a plain item turned into a modular one) and the hooks run on each replacement.
 */
public class ItemUpgradeRegistry {
    public static final ItemUpgradeRegistry instance = new ItemUpgradeRegistry();

    private final List<BiFunction<ItemStack, ItemStack, ItemStack>> replacementHooks = new ArrayList<>();
    private final Map<Item, Supplier<ItemStack>> replacements = new HashMap<>();

    /** A hook gets the original and the replacement stack and returns the (possibly changed) replacement. */
    public void registerReplacementHook(BiFunction<ItemStack, ItemStack, ItemStack> hook) {
        replacementHooks.add(hook);
    }

    public void registerReplacement(Item original, Supplier<ItemStack> replacement) {
        replacements.put(original, replacement);
    }

    /** The modular stack replacing the given one, with every hook applied, or null when it has none. */
    public ItemStack getReplacement(ItemStack original) {
        Supplier<ItemStack> replacement = replacements.get(original.m_41720_());
        return replacement != null ? applyReplacementHooks(original, replacement.get()) : null;
    }

    public ItemStack applyReplacementHooks(ItemStack original, ItemStack replacement) {
        for (BiFunction<ItemStack, ItemStack, ItemStack> hook : replacementHooks) {
            replacement = hook.apply(original, replacement);
        }
        return replacement;
    }

    public void registerModule(ItemModule module) {
        DataManager.instance.moduleData.put(new ResourceLocation("tetra", module.getKey()), module);
    }

    public ItemModule getModule(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        return DataManager.instance.moduleData.getData(new ResourceLocation("tetra", key));
    }
}
