// Stand-in for tetra's Priority: only the members tetrawear calls.
package se.fenmenix.tetra.module;

/**
 * Render order of module models, lowest first.
 */
public enum Priority {
    LOWEST,
    LOW,
    BASE,
    HIGH,
    HIGHEST
}
