// Stand-in for mutil's GuiRoot: only the members tetrawear calls.
package se.fenmenix.mutil.gui;

import net.minecraft.client.Minecraft;

/** The top element of a HUD overlay; its owner sizes it to the screen. */
public class GuiRoot extends GuiElement {
    protected Minecraft mc;

    public GuiRoot(Minecraft mc) {
        super(0, 0, 0, 0);
        this.mc = mc;
    }
}
