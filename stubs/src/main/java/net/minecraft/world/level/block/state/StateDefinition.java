// Stand-in for Minecraft 1.20.1's StateDefinition: only the members tetrawear calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

/**
 * Every state of an owner (a block): one per combination of its properties' values.
 */
public class StateDefinition<O, S> {
    private final List<Property<?>> properties;
    private final List<S> states;

    private StateDefinition(List<Property<?>> properties, List<S> states) {
        this.properties = properties;
        this.states = states;
    }

    /** any: the first state, each property at its first value. */
    public S m_61090_() {
        return states.get(0);
    }

    public List<S> getPossibleStates() {
        return states;
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /** add */
        public Builder<O, S> m_61104_(Property<?>... properties) {
            // Properties are told apart by object here; the game's builder also rejects a repeated
            // name, a badly formed name and a property with fewer than two values.
            for (Property<?> property : properties) {
                if (this.properties.contains(property)) {
                    throw new IllegalArgumentException("Duplicate property " + property);
                }
                this.properties.add(property);
            }
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
            combinations.add(new LinkedHashMap<>());
            // Properties are combined in the order they were added, where the game sorts them by
            // name, so getPossibleStates may list states in another order; either way the first
            // state has every property at its first value.
            for (Property<?> property : properties) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> combination : combinations) {
                    for (Comparable<?> value : property.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> extended = new LinkedHashMap<>(combination);
                        extended.put(property, value);
                        next.add(extended);
                    }
                }
                combinations = next;
            }
            List<S> states = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combination : combinations) {
                states.add(factory.apply(owner, Collections.unmodifiableMap(combination)));
            }
            return new StateDefinition<>(List.copyOf(properties), List.copyOf(states));
        }
    }
}
