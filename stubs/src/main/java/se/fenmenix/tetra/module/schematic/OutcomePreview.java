// Stand-in for tetra's OutcomePreview: only the members tetrawear calls.
package se.fenmenix.tetra.module.schematic;

/**
 * What a schematic would make, shown in the workbench (the mod offers none).
 */
public class OutcomePreview {
}
