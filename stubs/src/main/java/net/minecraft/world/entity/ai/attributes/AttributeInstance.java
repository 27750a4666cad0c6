// Stand-in for Minecraft 1.20.1's AttributeInstance: only the members tetrawear calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * One attribute of one entity: a base value and modifiers by id. The value is the base plus the
 * ADDITION amounts, then plus that sum times each MULTIPLY_BASE amount, then times (1 + amount)
 * for each MULTIPLY_TOTAL, clamped by the attribute.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
    }

    public Attribute getAttribute() {
        return attribute;
    }

    /** setBaseValue */
    public void m_22100_(double baseValue) {
        this.baseValue = baseValue;
    }

    /** getModifiers */
    public Set<AttributeModifier> m_22122_() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(modifiers.values()));
    }

    /** getModifier */
    @Nullable
    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    /** addTransientModifier: an id already present is refused, as in the game. */
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.getId())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.getId(), modifier);
    }

    /** removeModifier by id */
    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    public void removeModifier(AttributeModifier modifier) {
        modifiers.remove(modifier.getId());
    }

    /** getValue */
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                base += modifier.m_22218_();
            }
        }
        double value = base;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) {
                value += base * modifier.m_22218_();
            }
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                value *= 1 + modifier.m_22218_();
            }
        }
        return attribute.sanitizeValue(value);
    }
}
