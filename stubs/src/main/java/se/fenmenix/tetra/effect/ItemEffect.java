// Stand-in for tetra's ItemEffect: only the members tetrawear calls.
package se.fenmenix.tetra.effect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An item effect, one instance per key.
 */
public class ItemEffect {
    private static final Map<String, ItemEffect> effects = new ConcurrentHashMap<>();

    private final String key;

    private ItemEffect(String key) {
        this.key = key;
    }

    public static ItemEffect get(String key) {
        return effects.computeIfAbsent(key, ItemEffect::new);
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key;
    }
}
