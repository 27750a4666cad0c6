/*
 * Reports whether an entity's combined armor effects give a positive insulating level; a zero or
 * negative level counts as not insulated.
 */
package se.fenmenix.tetrawear.effects;

import net.minecraft.world.entity.LivingEntity;

import se.fenmenix.tetrawear.ArmorItemEffect;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class InsulatedEffect {
    public static boolean isInsulated(LivingEntity entity) {
        return ArmorHelper.getArmorEffects(entity).getLevel(ArmorItemEffect.insulating) > 0;
    }
}
