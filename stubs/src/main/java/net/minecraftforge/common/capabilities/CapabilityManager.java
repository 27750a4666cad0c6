// Stand-in for Forge 1.20.1's CapabilityManager: only the members tetrawear calls.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> capabilities = new HashMap<>();

    /**
     * The same type always gives the same Capability, whether asked for before or after it is
     * registered.
     */
    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return get(type.getType());
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> Capability<T> get(String name) {
        return (Capability<T>) capabilities.computeIfAbsent(name, Capability::new);
    }
}
