/*
 * Adds a ModularRenderLayer to every armor stand renderer when the renderer is built. The hook
 * runs after the constructor returns and passes the layer two armor stand armor models, a player
 * model, an elytra model and a custom-parts humanoid model, all baked from the context's model
 * layers.
 */
package se.fenmenix.tetrawear.mixin;

import net.minecraft.client.model.ArmorStandArmorModel;
import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.ArmorStandRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.fenmenix.tetrawear.model.ModularRenderLayer;
import se.fenmenix.tetrawear.model.renderer.custom.CustomPartsHumanoidModel;

@Mixin(ArmorStandRenderer.class)
public class ArmorStandRendererMixin {


    /**
     * Runs at RETURN, after the renderer constructor has added its own layers, so this layer comes
     * after them.
     */
    @Inject(at = @At("RETURN"), method = "<init>(Lnet/minecraft/client/renderer/entity/EntityRendererProvider$Context;)V")
    private void addModelLayers(EntityRendererProvider.Context context, CallbackInfo callback) {
        getInstance().m_115326_(
                new ModularRenderLayer<>(context.m_266367_(),
                        (RenderLayerParent) getInstance(),
                        (HumanoidModel) new ArmorStandArmorModel(context.m_174023_(ModelLayers.f_171208_)),
                        (HumanoidModel) new ArmorStandArmorModel(context.m_174023_(ModelLayers.f_171261_)),
                        new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false),
                        new ElytraModel<>(context.m_174023_(ModelLayers.f_171141_)),
                        new CustomPartsHumanoidModel<>(context.m_174023_(CustomPartsHumanoidModel.layerLocation)),
                        false));
    }

    /**
     * The mixin class is not declared as a subclass, so the cast goes through Object; at runtime
     * this object is the ArmorStandRenderer.
     */
    private ArmorStandRenderer getInstance() {
        return (ArmorStandRenderer) (Object) this;
    }

}
