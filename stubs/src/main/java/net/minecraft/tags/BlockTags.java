// Stand-in for Minecraft 1.20.1's BlockTags (with Forge's create): only the members tetrawear calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static TagKey<Block> create(ResourceLocation location) {
        return TagKey.m_203882_(Registries.BLOCK, location);
    }
}
