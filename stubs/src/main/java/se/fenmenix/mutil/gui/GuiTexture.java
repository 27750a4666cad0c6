// Stand-in for mutil's GuiTexture: only the members tetrawear calls.
package se.fenmenix.mutil.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * A width by height region of a texture, from (textureX, textureY), tinted with an RGB colour (any
 * alpha bits are ignored; opacity is separate).
 */
public class GuiTexture extends GuiElement {
    protected final ResourceLocation texture;
    protected int textureX;
    protected int textureY;
    protected int color = 0xffffff;

    public GuiTexture(int x, int y, int width, int height, ResourceLocation texture) {
        this(x, y, width, height, 0, 0, texture);
    }

    public GuiTexture(int x, int y, int width, int height, int textureX, int textureY, ResourceLocation texture) {
        super(x, y, width, height);
        this.textureX = textureX;
        this.textureY = textureY;
        this.texture = texture;
    }

    public void setTextureCoordinates(int textureX, int textureY) {
        this.textureX = textureX;
        this.textureY = textureY;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    protected void drawSelf(GuiGraphics graphics, int left, int top, float opacity) {
        if (opacity > 0 && width > 0 && height > 0) {
            RenderSystem.setShaderColor((color >> 16 & 0xff) / 255f, (color >> 8 & 0xff) / 255f, (color & 0xff) / 255f,
                    opacity);
            graphics.blit(texture, left, top, textureX, textureY, width, height);
        }
    }
}
