// Stand-in for tetra's HoloStatsGui: only the members tetrawear calls.
package se.fenmenix.tetra.items.modular.impl.holo.gui.craft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.fenmenix.tetra.gui.stats.bar.GuiStatBar;

/**
 * The holosphere's stat panel: the bars it shows, in the order added.
 */
public class HoloStatsGui {
    private static final List<GuiStatBar> bars = new ArrayList<>();

    public static void addBar(GuiStatBar bar) {
        bars.add(bar);
    }

    public static List<GuiStatBar> getBars() {
        return Collections.unmodifiableList(bars);
    }
}
