// Stand-in for Forge 1.20.1's LogicalSide: only the members tetrawear calls.
package net.minecraftforge.fml;

/**
 * Which half of the game a piece of work belongs to, whatever the physical distribution.
 */
public enum LogicalSide {
    CLIENT,
    SERVER
}
