// Stand-in for Minecraft 1.20.1's TrimPattern: only the members tetrawear calls.
package net.minecraft.world.item.armortrim;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * assetId names the pattern's textures, f_265847_ is the template item, f_265850_ the description.
 */
public record TrimPattern(ResourceLocation assetId, Holder<Item> f_265847_, Component f_265850_) {
}
