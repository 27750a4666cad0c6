/*
 * Wires up the client-only side of the mod. init subscribes this class to both the mod bus and the
 * Forge bus and hands dodge key handling its own registration. The subscribed handlers then
 * register a model layer definition and two HUD overlays. During client setup they queue
 * initialisation of GUI stats, trim overrides and the render reload listener.
 */
package se.fenmenix.tetrawear;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import se.fenmenix.tetrawear.abilities.dodge.DodgeKeyHandler;
import se.fenmenix.tetrawear.gui.WearGuiStats;
import se.fenmenix.tetrawear.model.ModularRenderLayer;
import se.fenmenix.tetrawear.model.renderer.custom.CustomPartsHumanoidModel;
import se.fenmenix.tetrawear.systems.energy.gui.EnergyOverlay;
import se.fenmenix.tetrawear.systems.temperature.gui.TemperatureOverlay;
import se.fenmenix.tetrawear.trim.TrimImprovementOverrides;

public class ClientSetup {

    public static void init() {
        FMLJavaModLoadingContext.get().getModEventBus().register(ClientSetup.class);
        MinecraftForge.EVENT_BUS.register(ClientSetup.class);

        FMLJavaModLoadingContext.get().getModEventBus().register(DodgeKeyHandler.class);
        DodgeKeyHandler.init();
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // The three calls share one try block, so a failure in any of them skips the ones after
        // it. The exception is only printed, so client setup carries on.
        event.enqueueWork(() -> {
            try {
                WearGuiStats.init();

                TrimImprovementOverrides.init();
                ModularRenderLayer.setupReloadListener();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @SubscribeEvent
    public static void registerEntityLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(CustomPartsHumanoidModel.layerLocation, CustomPartsHumanoidModel::createLayer);
    }

    @SubscribeEvent
    public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        registerOverlay(event, "energy", new EnergyOverlay(mc));
        registerOverlay(event, "temperature", new TemperatureOverlay(mc));
    }

    /**
     * Each overlay is drawn below all others and is also subscribed to the Forge bus, so any
     * instance event handlers it declares receive events.
     */
    private static void registerOverlay(RegisterGuiOverlaysEvent event, String id, IGuiOverlay overlay) {
        event.registerBelowAll(id, overlay);
        MinecraftForge.EVENT_BUS.register(overlay);
    }

}
