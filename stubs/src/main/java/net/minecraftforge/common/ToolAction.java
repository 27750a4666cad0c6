// Stand-in for Forge 1.20.1's ToolAction: only the members tetrawear calls.
package net.minecraftforge.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance per name, so actions compare by identity.
 */
public final class ToolAction {
    private static final Map<String, ToolAction> actions = new ConcurrentHashMap<>();

    private final String name;

    private ToolAction(String name) {
        this.name = name;
    }

    public static ToolAction get(String name) {
        return actions.computeIfAbsent(name, ToolAction::new);
    }

    @Override
    public String toString() {
        return "ToolAction[" + name + "]";
    }
}
