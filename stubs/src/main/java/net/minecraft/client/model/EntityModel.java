// Stand-in for Minecraft 1.20.1's EntityModel: only the members tetrawear calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {

    /** renderToBuffer */
    public abstract void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red,
            float green, float blue, float alpha);

    /**
     * copyPropertiesTo. The stand-in models keep no state shared by every model kind (attack time,
     * riding, young), so there is nothing to copy at this level.
     */
    public void m_102624_(EntityModel<T> other) {
    }
}
