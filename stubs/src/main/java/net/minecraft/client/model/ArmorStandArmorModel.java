// Stand-in for Minecraft 1.20.1's ArmorStandArmorModel: only the members tetrawear calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class ArmorStandArmorModel extends HumanoidModel<LivingEntity> {
    public ArmorStandArmorModel(ModelPart root) {
        super(root);
    }
}
