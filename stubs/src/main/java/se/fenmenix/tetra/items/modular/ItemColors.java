// Stand-in for tetra's ItemColors: only the members tetrawear calls.
package se.fenmenix.tetra.items.modular;

public class ItemColors {
    /** A model tint meaning "take the tint of the module this model belongs to". */
    public static final int inherit = 0x00fffffe;
}
