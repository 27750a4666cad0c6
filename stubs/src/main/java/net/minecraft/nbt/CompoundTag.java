// Stand-in for Minecraft 1.20.1's CompoundTag: only the members tetrawear calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Named tags. The getters answer 0, "", false or a fresh empty compound when the key is missing
 * or holds another type. The plain-named members are the stand-in host's.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** Stores the tag under the key and returns the one it replaced, or null. */
    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, Objects.requireNonNull(tag));
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public void m_128376_(String key, short value) {
        tags.put(key, new NumericTag(value));
    }

    public short m_128448_(String key) {
        return tags.get(key) instanceof NumericTag tag ? tag.value().shortValue() : 0;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public void putString(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag tag ? tag.value() : "";
    }

    public void putInt(String key, int value) {
        tags.put(key, new NumericTag(value));
    }

    public int getInt(String key) {
        return tags.get(key) instanceof NumericTag tag ? tag.value().intValue() : 0;
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, new NumericTag((byte) (value ? 1 : 0)));
    }

    public boolean getBoolean(String key) {
        return tags.get(key) instanceof NumericTag tag && tag.value().byteValue() != 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && tags.equals(other.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
