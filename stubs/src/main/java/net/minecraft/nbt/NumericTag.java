// Stand-in for Minecraft 1.20.1's numeric tags (byte, short, int, long, float, double): only the members tetrawear calls.
package net.minecraft.nbt;

/**
 * A number kept in its own type, e.g. a Short for a short tag.
 */
public record NumericTag(Number value) implements Tag {
    @Override
    public NumericTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        String suffix = value instanceof Byte ? "b" : value instanceof Short ? "s" : value instanceof Long ? "L"
                : value instanceof Float ? "f" : value instanceof Double ? "d" : "";
        return value + suffix;
    }
}
