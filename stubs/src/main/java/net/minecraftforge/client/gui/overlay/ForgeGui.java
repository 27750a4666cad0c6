// Stand-in for Forge 1.20.1's ForgeGui: only the members tetrawear calls.
package net.minecraftforge.client.gui.overlay;

/** The HUD that draws the overlays; the overlays here take nothing from it. */
public class ForgeGui {
}
