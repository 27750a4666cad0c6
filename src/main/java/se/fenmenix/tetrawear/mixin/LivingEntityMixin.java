/*
 * Overrides a living entity's freeze check after it returns: a true result is turned to false when
 * InsulatedEffect reports the entity as insulated.
 */
package se.fenmenix.tetrawear.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.fenmenix.tetrawear.effects.InsulatedEffect;

@Mixin(LivingEntity.class)
public class LivingEntityMixin {

    @Inject(at = @At("RETURN"), cancellable = true, method = "canFreeze")
    public void canFreeze(CallbackInfoReturnable<Boolean> callback) {
        // A false result is left as it is; only a true result can be changed.
        if (callback.getReturnValue()) {
            if (InsulatedEffect.isInsulated(getInstance())) {
                // An insulated entity cannot freeze, whatever the original check decided.
                callback.setReturnValue(false);
            }
        }
    }

    private LivingEntity getInstance() {
        return (LivingEntity) (Object) this;
    }
}
