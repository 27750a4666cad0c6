// Stand-in for tetra's WorkbenchStatsGui: only the members tetrawear calls.
package se.fenmenix.tetra.blocks.workbench.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.fenmenix.tetra.gui.stats.bar.GuiStatBar;

/**
 * The workbench's stat panel: the bars it shows, in the order added.
 */
public class WorkbenchStatsGui {
    private static final List<GuiStatBar> bars = new ArrayList<>();

    public static void addBar(GuiStatBar bar) {
        bars.add(bar);
    }

    public static List<GuiStatBar> getBars() {
        return Collections.unmodifiableList(bars);
    }
}
