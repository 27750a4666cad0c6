// Stand-in for Forge 1.20.1's IClientItemExtensions: only the members tetrawear calls.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Client-side behaviour an item hands over through Item.initializeClient. */
public interface IClientItemExtensions {

    /** The model the vanilla armor layer draws the worn stack with; by default the vanilla one. */
    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
            EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        return original;
    }
}
