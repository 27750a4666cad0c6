// Stand-in for tetra's GuiModuleOffsets: only the members tetrawear calls.
package se.fenmenix.tetra.gui;

/**
 * Workbench positions of an item's module slots: x, y pairs in slot order.
 */
public class GuiModuleOffsets {
    private final int[] offsets;

    public GuiModuleOffsets(int... offsets) {
        this.offsets = offsets;
    }

    public int size() {
        return offsets.length / 2;
    }

    public int getX(int index) {
        return offsets[index * 2];
    }

    public int getY(int index) {
        return offsets[index * 2 + 1];
    }
}
