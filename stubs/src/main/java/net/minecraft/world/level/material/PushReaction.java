// Stand-in for Minecraft 1.20.1's PushReaction: only the members tetrawear calls.
package net.minecraft.world.level.material;

/**
 * What a piston does to the block.
 */
public enum PushReaction {
    NORMAL,
    DESTROY,
    BLOCK,
    IGNORE,
    PUSH_ONLY
}
