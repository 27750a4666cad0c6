// Stand-in for Forge 1.20.1's EventPriority: only the members tetrawear calls.
package net.minecraftforge.eventbus.api;

/**
 * Listeners run in declaration order: HIGHEST first, LOWEST last.
 */
public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
