// Stand-in for mutil's GuiElement: only the members tetrawear calls.
package se.fenmenix.mutil.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

import se.fenmenix.mutil.gui.animation.KeyframeAnimation;

/**
 * A box placed in its parent by its attachment and x, y offset. Hidden elements draw nothing, their
 * children included; opacity multiplies down the tree.
 */
public class GuiElement {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected GuiAttachment attachment = GuiAttachment.topLeft;
    protected boolean visible = true;
    protected float opacity = 1;

    protected final List<GuiElement> children = new ArrayList<>();
    private final List<KeyframeAnimation> animations = new ArrayList<>();

    public GuiElement(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAttachment(GuiAttachment attachment) {
        this.attachment = attachment;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getOpacity() {
        return opacity;
    }

    public void addChild(GuiElement child) {
        children.add(child);
    }

    /** Animations made for this element advance whenever it is drawn. */
    public void addAnimation(KeyframeAnimation animation) {
        animations.add(animation);
    }

    /**
     * Draws this element with its top left at (refX + x, refY + y), then its visible children.
     * The screen size and mouse position are handed down unchanged.
     */
    public void draw(GuiGraphics graphics, int refX, int refY, int screenWidth, int screenHeight, int mouseX,
            int mouseY, float opacity) {
        animations.forEach(KeyframeAnimation::update);

        int left = refX + x;
        int top = refY + y;
        float drawOpacity = opacity * this.opacity;
        drawSelf(graphics, left, top, drawOpacity);

        for (GuiElement child : children) {
            if (child.isVisible()) {
                GuiAttachment at = child.attachment;
                child.draw(graphics, left + at.offsetX(width) - at.offsetX(child.width),
                        top + at.offsetY(height) - at.offsetY(child.height),
                        screenWidth, screenHeight, mouseX, mouseY, drawOpacity);
            }
        }
    }

    protected void drawSelf(GuiGraphics graphics, int left, int top, float opacity) {
    }
}
