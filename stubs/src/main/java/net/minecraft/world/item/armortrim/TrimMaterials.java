// Stand-in for Minecraft 1.20.1's TrimMaterials: only the members tetrawear calls.
package net.minecraft.world.item.armortrim;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class TrimMaterials {
    /** The vanilla materials: name, ingredient item, and the armor material given a darker suffix. */
    public static void bootstrap(Registry<TrimMaterial> registry) {
        add(registry, "quartz", "quartz", null);
        add(registry, "iron", "iron_ingot", "iron");
        add(registry, "netherite", "netherite_ingot", "netherite");
        add(registry, "redstone", "redstone", null);
        add(registry, "copper", "copper_ingot", null);
        add(registry, "gold", "gold_ingot", "gold");
        add(registry, "emerald", "emerald", null);
        add(registry, "diamond", "diamond", "diamond");
        add(registry, "lapis", "lapis_lazuli", null);
        add(registry, "amethyst", "amethyst_shard", null);
    }

    private static void add(Registry<TrimMaterial> registry, String name, String ingredient, String darkerOn) {
        // The description is literal text such as "Iron Material", where the game gives a
        // translatable trim_material key with a colour style.
        registry.register(new ResourceLocation(name), new TrimMaterial(name, TrimPatterns.item(ingredient),
                darkerOn == null ? Map.of() : Map.of(darkerOn, name + "_darker"),
                Component.m_237113_(Character.toUpperCase(name.charAt(0)) + name.substring(1) + " Material")));
    }

    /** The material whose ingredient is the stack's item. */
    public static Optional<Holder.Reference<TrimMaterial>> m_266539_(RegistryAccess registries, ItemStack itemStack) {
        return itemStack.m_41619_() ? Optional.empty() : registries.m_175515_(Registries.f_266076_).m_203611_()
                .filter(material -> material.m_203334_().f_265970_().get() == itemStack.m_41720_())
                .findFirst();
    }
}
