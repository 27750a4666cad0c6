// Stand-in for Minecraft 1.20.1's Window: only the members tetrawear calls.
package com.mojang.blaze3d.platform;

/**
 * The game window: its size in pixels and the GUI scale.
 */
public class Window {
    private int width;
    private int height;
    private int guiScale;

    public Window(int width, int height, int guiScale) {
        setSize(width, height, guiScale);
    }

    public void setSize(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    /** getGuiScaledWidth, rounded up: 855 pixels at scale 2 give 428. */
    public int m_85445_() {
        return (width + guiScale - 1) / guiScale;
    }

    /** getGuiScaledHeight */
    public int m_85446_() {
        return (height + guiScale - 1) / guiScale;
    }
}
