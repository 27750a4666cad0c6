// Stand-in for Minecraft 1.20.1's PlayerModel: only the members tetrawear calls.
package net.minecraft.client.model;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    /** left sleeve */
    public final ModelPart f_103374_;
    /** right sleeve */
    public final ModelPart f_103375_;
    /** left pants */
    public final ModelPart f_103376_;
    /** right pants */
    public final ModelPart f_103377_;
    /** jacket */
    public final ModelPart f_103378_;

    /** slim only matters to the mesh of the layer the root was baked from. */
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        f_103374_ = root.m_171324_("left_sleeve");
        f_103375_ = root.m_171324_("right_sleeve");
        f_103376_ = root.m_171324_("left_pants");
        f_103377_ = root.m_171324_("right_pants");
        f_103378_ = root.m_171324_("jacket");
    }

    @Override
    protected List<ModelPart> parts() {
        return Stream.concat(super.parts().stream(), Stream.of(f_103374_, f_103375_, f_103376_, f_103377_, f_103378_))
                .toList();
    }
}
