// Stand-in for Minecraft 1.20.1's EndTag: only the members tetrawear calls.
package net.minecraft.nbt;

/**
 * No value (NbtOps.empty()).
 */
public enum EndTag implements Tag {
    INSTANCE;

    @Override
    public EndTag m_6426_() {
        return this;
    }
}
