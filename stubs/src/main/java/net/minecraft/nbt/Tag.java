// Stand-in for Minecraft 1.20.1's Tag: only the members tetrawear calls.
package net.minecraft.nbt;

/**
 * An NBT value: CompoundTag, ListTag, StringTag or NumericTag.
 */
public interface Tag {
    /** A deep copy. */
    Tag m_6426_();
}
