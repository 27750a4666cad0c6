/*
 * Runs WebWalkerEffect.perform with the entity, the block state and the motion multiplier each
 * time an entity's makeStuckInBlock returns.
 */
package se.fenmenix.tetrawear.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.fenmenix.tetrawear.effects.WebWalkerEffect;

@Mixin(Entity.class)
public class EntityMixin {

    /**
     * Hooks at RETURN, so the effect runs after the method's own body has finished.
     */
    @Inject(at = @At("RETURN"), method = "makeStuckInBlock", cancellable = true)
    public void makeStuckInBlock(BlockState block, Vec3 motionMultiplier, CallbackInfo callback) {
        WebWalkerEffect.perform(getInstance(), block, motionMultiplier);
    }

    /**
     * Casts through Object because at runtime this mixin's methods run on the Entity itself.
     */
    private Entity getInstance() {
        return (Entity) (Object) this;
    }

}
