// Stand-in for Minecraft 1.20.1's StringTag: only the members tetrawear calls.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override
    public StringTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
