/*
 * Root of the temperature HUD, rendered as a Forge overlay and holding a single TemperatureBar. On
 * every 20th client tick, in the END phase, it refreshes the bar from the local player and resizes
 * itself to the window. The last constructed instance is stored statically so that onConfigUpdate
 * can apply the client config's anchor, position and breath-shift option to it. While drawing, it
 * lifts the whole HUD by 10 when breath-shift is on and either of the two player checks holds.
 */
package se.fenmenix.tetrawear.systems.temperature.gui;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.tags.FluidTags;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.mutil.gui.GuiAttachment;
import se.fenmenix.mutil.gui.GuiRoot;
import se.fenmenix.tetrawear.ConfigHandler;

public class TemperatureOverlay extends GuiRoot implements IGuiOverlay {

    /**
     * Holds the most recently constructed overlay. onConfigUpdate does nothing until one exists.
     */
    public static TemperatureOverlay instance;

    private boolean offsetBreath;

    private TemperatureBar temperatureBar;

    public TemperatureOverlay(Minecraft mc) {
        super(mc);
        // Default placement, which is replaced whenever onConfigUpdate runs.
        temperatureBar = new TemperatureBar(GuiAttachment.bottomCenter, 50, -42);
        this.addChild(temperatureBar);
        instance = this;
    }

    public static void onConfigUpdate() {
        if (instance != null) {
            instance.temperatureBar.setAttachment(ConfigHandler.client.temperatureBarAnchor.get());
            instance.temperatureBar.setX(ConfigHandler.client.temperatureBarX.get());
            instance.temperatureBar.setY(ConfigHandler.client.temperatureBarY.get());
            instance.offsetBreath = ConfigHandler.client.temperatureBarBreathShift.get();
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && mc.f_91074_ != null && mc.f_91074_.m_9236_().m_46467_() % 20 == 0) {
            temperatureBar.update(mc.f_91074_);
            Window window = mc.m_91268_();
            this.setWidth(window.m_85445_());
            this.setHeight(window.m_85446_());
        }
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        if (isVisible()) {
            boolean shouldOffsetBreath = offsetBreath && (mc.f_91074_.m_20146_() < mc.f_91074_.m_6062_() || mc.f_91074_.m_204029_(FluidTags.f_13131_));
            this.draw(graphics, 0, shouldOffsetBreath ? -10 : 0, 0, 0, 0, 0, 1);
            // Restores an opaque white shader colour after drawing, so the tints set on bar parts
            // don't carry into whatever renders next.
            RenderSystem.setShaderColor(1, 1, 1, 1);
        }
    }
}
