// Stand-in for Forge 1.20.1's ForgeRegistries: only the members tetrawear calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("blocks");
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("items");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>("mob_effects");
    public static final IForgeRegistry<Attribute> ATTRIBUTES = new ForgeRegistry<>("attributes");

    /**
     * The Forge registry behind a vanilla registry key, for the keys mods name.
     */
    @SuppressWarnings("unchecked")
    static <T> IForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        Object registryKey = key;
        if (registryKey == Registries.f_256728_) {
            return (IForgeRegistry<T>) ATTRIBUTES;
        }
        if (registryKey == Registries.f_256913_) {
            return (IForgeRegistry<T>) ITEMS;
        }
        // Only the attribute and item keys are mapped, whereas Forge resolves every vanilla
        // registry key, blocks and mob effects included.
        throw new IllegalArgumentException("No Forge registry for " + key);
    }
}
