// Stand-in for mutil's GuiAttachment: only the members tetrawear calls.
package se.fenmenix.mutil.gui;

/**
 * A point on an element's box. An attached element puts this point of itself on the same point of
 * its parent, then moves by its own x and y (positive x right, positive y down).
 */
public enum GuiAttachment {
    topLeft(0, 0),
    topCenter(1, 0),
    topRight(2, 0),
    middleLeft(0, 1),
    middleCenter(1, 1),
    middleRight(2, 1),
    bottomLeft(0, 2),
    bottomCenter(1, 2),
    bottomRight(2, 2);

    private final int halvesX;
    private final int halvesY;

    GuiAttachment(int halvesX, int halvesY) {
        this.halvesX = halvesX;
        this.halvesY = halvesY;
    }

    public int offsetX(int width) {
        return width * halvesX / 2;
    }

    public int offsetY(int height) {
        return height * halvesY / 2;
    }
}
