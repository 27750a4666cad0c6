package se.fenmenix.tetrawear.systems.energy.gui;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.mutil.gui.GuiAttachment;
import se.fenmenix.mutil.gui.GuiRoot;
import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.TetrawearSounds;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;
import se.fenmenix.tetrawear.systems.energy.PlayerEnergy;

public class EnergyOverlay extends GuiRoot implements IGuiOverlay {

    /**
     * Latest constructed overlay; onConfigUpdate does nothing until one exists.
     */
    public static EnergyOverlay instance;

    private EnergyBar energyBar;

    /**
     * Whether the local energy was exhausted at the previous client tick, so the sound plays only
     * when exhaustion begins.
     */
    private boolean wasExhausted;

    public EnergyOverlay(Minecraft mc) {
        super(mc);
        // Same as the client config defaults.
        energyBar = new EnergyBar(GuiAttachment.middleCenter, -1, 24);
        this.addChild(energyBar);
        instance = this;
    }

    public static void onConfigUpdate() {
        if (instance != null) {
            instance.energyBar.setAttachment(ConfigHandler.client.energyBarAnchor.get());
            instance.energyBar.setX(ConfigHandler.client.energyBarX.get());
            instance.energyBar.setY(ConfigHandler.client.energyBarY.get());
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // End phase of every tick, after EnergySystem has ticked the local record in the start
        // phase. The root is also resized to the window so its attachments follow it.
        if (event.phase == TickEvent.Phase.END && mc.f_91074_ != null) {
            PlayerEnergy energy = EnergySystem.get(mc.f_91074_);
            boolean exhausted = energy != null && energy.exhausted;
            if (exhausted && !wasExhausted) {
                // Played on the client level for the local player only.
                mc.f_91074_.m_9236_().m_5594_(mc.f_91074_, mc.f_91074_.m_20183_(), TetrawearSounds.exhausted,
                        SoundSource.PLAYERS, 0.5f, 1);
            }
            wasExhausted = exhausted;

            energyBar.update(mc.f_91074_);
            Window window = mc.m_91268_();
            this.setWidth(window.m_85445_());
            this.setHeight(window.m_85446_());
        }
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        if (isVisible()) {
            this.draw(graphics, 0, 0, 0, 0, 0, 0, 1);
            // Resets the shader color so the exhausted tint does not carry into later HUD
            // rendering.
            RenderSystem.setShaderColor(1, 1, 1, 1);
        }
    }
}
