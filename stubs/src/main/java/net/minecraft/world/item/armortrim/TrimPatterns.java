// Stand-in for Minecraft 1.20.1's TrimPatterns: only the members tetrawear calls.
package net.minecraft.world.item.armortrim;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class TrimPatterns {
    private static final String[] vanilla = { "sentry", "dune", "coast", "wild", "ward", "eye", "vex", "tide",
            "snout", "rib", "spire", "wayfinder", "shaper", "silence", "raiser", "host" };

    /** The vanilla patterns; each template item is looked up in the item registry when read. */
    public static void bootstrap(Registry<TrimPattern> registry) {
        for (String name : vanilla) {
            ResourceLocation id = new ResourceLocation(name);
            registry.register(id, new TrimPattern(id, item(name + "_armor_trim_smithing_template"),
                    Component.m_237113_(Character.toUpperCase(name.charAt(0)) + name.substring(1) + " Armor Trim")));
        }
    }

    static Holder<Item> item(String path) {
        ResourceLocation id = new ResourceLocation(path);
        return () -> ForgeRegistries.ITEMS.getValue(id);
    }

    /** The pattern whose template item is the stack's item. */
    public static Optional<Holder.Reference<TrimPattern>> m_266468_(RegistryAccess registries, ItemStack itemStack) {
        return itemStack.m_41619_() ? Optional.empty() : registries.m_175515_(Registries.f_266063_).m_203611_()
                .filter(pattern -> pattern.m_203334_().f_265847_().get() == itemStack.m_41720_())
                .findFirst();
    }
}
