// Stand-in for tetra's GuiStatBar: only the members tetrawear calls.
package se.fenmenix.tetra.gui.stats.bar;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import se.fenmenix.tetra.gui.stats.getter.ILabelGetter;
import se.fenmenix.tetra.gui.stats.getter.IStatGetter;
import se.fenmenix.tetra.gui.stats.getter.ITooltipGetter;

/**
 * A stat bar of the workbench and holo GUIs: a labelled bar from min to max showing one stat of
 * the item in view.
 */
public class GuiStatBar {
    public final int x;
    public final int y;
    public final int barLength;
    public final String label;
    public final double min;
    public final double max;
    public final boolean segmented;
    public final boolean split;
    public final boolean inverted;

    private final IStatGetter statGetter;
    private final ILabelGetter labelGetter;
    private final ITooltipGetter tooltipGetter;

    /**
     * This stub's bar only holds its settings and computes values and text from its getters;
     * tetra's stat bar is a GUI element that draws the bar and its labels itself.
     */
    public GuiStatBar(int x, int y, int barLength, String label, double min, double max, boolean segmented,
            boolean split, boolean inverted, IStatGetter statGetter, ILabelGetter labelGetter,
            ITooltipGetter tooltipGetter) {
        this.x = x;
        this.y = y;
        this.barLength = barLength;
        this.label = label;
        this.min = min;
        this.max = max;
        this.segmented = segmented;
        this.split = split;
        this.inverted = inverted;
        this.statGetter = statGetter;
        this.labelGetter = labelGetter;
        this.tooltipGetter = tooltipGetter;
    }

    public double getValue(Player player, ItemStack itemStack) {
        return statGetter.getValue(player, itemStack);
    }

    /** How much of the bar is filled, 0 to 1. */
    public double getFill(Player player, ItemStack itemStack) {
        double fill = (getValue(player, itemStack) - min) / (max - min);
        return Math.max(0, Math.min(1, fill));
    }

    public String getLabel() {
        return I18n.m_118938_(label);
    }

    public String getValueLabel(Player player, ItemStack itemStack) {
        return labelGetter.getLabel(getValue(player, itemStack));
    }

    public String getTooltip(Player player, ItemStack itemStack) {
        return tooltipGetter.getTooltip(player, itemStack);
    }
}
