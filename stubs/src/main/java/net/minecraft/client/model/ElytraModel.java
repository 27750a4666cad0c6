// Stand-in for Minecraft 1.20.1's ElytraModel: only the members tetrawear calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class ElytraModel<T extends LivingEntity> extends EntityModel<T> {
    private final ModelPart leftWing;
    private final ModelPart rightWing;

    public ElytraModel(ModelPart root) {
        leftWing = root.m_171324_("left_wing");
        rightWing = root.m_171324_("right_wing");
    }

    /** setupAnim: the stand-in keeps the wings in the pose they were baked with. */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green,
            float blue, float alpha) {
        leftWing.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha);
        rightWing.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha);
    }
}
