// Stand-in for Minecraft 1.20.1's TrimMaterial: only the members tetrawear calls.
package net.minecraft.world.item.armortrim;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

/**
 * f_265854_ is the texture suffix, f_265970_ the ingredient item, f_266021_ the description.
 * overrideArmorMaterials maps an armor material name (e.g. "iron") to the suffix used on that
 * armor instead, so an iron trim stays visible on iron armor.
 */
public record TrimMaterial(String f_265854_, Holder<Item> f_265970_, Map<String, String> overrideArmorMaterials,
                           Component f_266021_) {
}
