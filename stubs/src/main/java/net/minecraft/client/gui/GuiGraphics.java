// Stand-in for Minecraft 1.20.1's GuiGraphics: only the members tetrawear calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Records each blit, in screen coordinates and tinted with the shader colour set when it was made.
 */
public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height, float red,
            float green, float blue, float alpha) {}

    public final List<Blit> blits = new ArrayList<>();

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        float[] color = RenderSystem.getShaderColor();
        blits.add(new Blit(texture, x, y, u, v, width, height, color[0], color[1], color[2], color[3]));
    }
}
