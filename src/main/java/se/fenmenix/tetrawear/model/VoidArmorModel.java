/*
 * A humanoid model with no geometry that draws nothing. The constructor hands HumanoidModel a
 * parent part whose seven named children are all one shared empty part, and the overridden m_7695_
 * does nothing.
 */
package se.fenmenix.tetrawear.model;

import com.google.common.collect.ImmutableMap;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Collections;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Empty humanoid model that renders nothing.
 */
@OnlyIn(Dist.CLIENT)
public class VoidArmorModel<T extends LivingEntity> extends HumanoidModel<T> {

    private static final ModelPart emptyPart = new ModelPart(Collections.emptyList(), Collections.emptyMap());

    /**
     * Every child maps to the same emptyPart instance, so a change made through one named part is
     * seen through all seven.
     */
    private static final ModelPart emptyParent = new ModelPart(Collections.emptyList(),
            ImmutableMap.<String, ModelPart>builder()
                    .put("head", emptyPart)
                    .put("hat", emptyPart)
                    .put("body", emptyPart)
                    .put("right_arm", emptyPart)
                    .put("left_arm", emptyPart)
                    .put("right_leg", emptyPart)
                    .put("left_leg", emptyPart)
                    .build());

    public VoidArmorModel() {
        super(emptyParent);
    }

    /**
     * With an empty body, nothing reaches bufferIn whatever pose or colour arguments are given.
     */
    @Override
    public void m_7695_(PoseStack matrixStackIn, VertexConsumer bufferIn, int packedLightIn, int packedOverlayIn, float red,
            float green, float blue, float alpha) {
        // Intentionally empty.
    }
}
