// Stand-in for tetra's ILabelGetter: only the members tetrawear calls.
package se.fenmenix.tetra.gui.stats.getter;

/**
 * The text a stat bar shows for its value.
 */
public interface ILabelGetter {
    String getLabel(double value);
}
