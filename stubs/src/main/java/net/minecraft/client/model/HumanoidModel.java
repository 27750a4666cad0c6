// Stand-in for Minecraft 1.20.1's HumanoidModel: only the members tetrawear calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    /** head */
    public final ModelPart f_102808_;
    /** hat */
    public final ModelPart f_102809_;
    /** body */
    public final ModelPart f_102810_;
    /** right arm */
    public final ModelPart f_102811_;
    /** left arm */
    public final ModelPart f_102812_;
    /** right leg */
    public final ModelPart f_102813_;
    /** left leg */
    public final ModelPart f_102814_;

    public HumanoidModel(ModelPart root) {
        f_102808_ = root.m_171324_("head");
        f_102809_ = root.m_171324_("hat");
        f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
        f_102813_ = root.m_171324_("right_leg");
        f_102814_ = root.m_171324_("left_leg");
    }

    /** The parts this model draws, in drawing order. */
    protected List<ModelPart> parts() {
        return List.of(f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_);
    }

    /** setAllVisible */
    public void m_8009_(boolean visible) {
        parts().forEach(part -> part.f_104207_ = visible);
    }

    /** copyPropertiesTo: the other model's parts take this model's poses. */
    public void m_102872_(HumanoidModel<T> other) {
        // Only the seven parts' poses are copied; the game's copyPropertiesTo also carries over
        // the arm poses and the crouching flag.
        super.m_102624_(other);
        other.f_102808_.m_104315_(f_102808_);
        other.f_102809_.m_104315_(f_102809_);
        other.f_102810_.m_104315_(f_102810_);
        other.f_102811_.m_104315_(f_102811_);
        other.f_102812_.m_104315_(f_102812_);
        other.f_102813_.m_104315_(f_102813_);
        other.f_102814_.m_104315_(f_102814_);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green,
            float blue, float alpha) {
        // Every part is drawn at the same scale, whereas the game draws the head and body parts of
        // a young entity at different scales.
        parts().forEach(part -> part.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha));
    }
}
