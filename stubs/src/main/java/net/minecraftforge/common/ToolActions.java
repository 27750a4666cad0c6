// Stand-in for Forge 1.20.1's ToolActions: only the members tetrawear calls.
package net.minecraftforge.common;

public class ToolActions {
    /**
     * Raising a shield to block.
     */
    public static final ToolAction SHIELD_BLOCK = ToolAction.get("shield_block");
}
