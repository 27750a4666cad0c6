// Stand-in for tetra's SchematicType: only the members tetrawear calls.
package se.fenmenix.tetra.module.schematic;

public enum SchematicType {
    improvement,
    other
}
