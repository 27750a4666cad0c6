// Stand-in for Minecraft 1.20.1's RenderSystem: only the members tetrawear calls.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    /** The colour later draws are tinted with (the recording GuiGraphics reads it). */
    public static float[] getShaderColor() {
        return shaderColor.clone();
    }
}
