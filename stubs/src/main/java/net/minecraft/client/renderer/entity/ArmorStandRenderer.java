// Stand-in for Minecraft 1.20.1's ArmorStandRenderer: only the members tetrawear calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ArmorStandArmorModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.LivingEntity;

/**
 * Nothing weaves ArmorStandRendererMixin in here: a caller adds its layer the way the mixin would.
 * The stand's own model is its inner armor model, so the layers copy the stand's pose from it.
 */
public class ArmorStandRenderer extends LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>> {
    public ArmorStandRenderer(EntityRendererProvider.Context context) {
        super(new ArmorStandArmorModel(context.m_174023_(ModelLayers.f_171208_)));
    }
}
