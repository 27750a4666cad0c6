/*
 * Forwards the result of a player's interaction with an entity to
 * EnergyInstantUseEffect.onSuccessfulUse, tagged with the ENTITY target.
 */
package se.fenmenix.tetrawear.mixin;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.fenmenix.tetrawear.systems.energy.effects.EnergyInstantUseEffect;

@Mixin(Player.class)
public class PlayerMixin {

    @Inject(at = @At("RETURN"), method = "interactOn")
    private void onInteractOn(Entity entity, InteractionHand hand, CallbackInfoReturnable<InteractionResult> callback) {
        Player player = (Player) (Object) this;
        // Runs at RETURN, so the returned InteractionResult is available; the stack is taken from
        // the player for the hand used.
        EnergyInstantUseEffect.onSuccessfulUse(player, player.m_21120_(hand), callback.getReturnValue(), EnergyInstantUseEffect.Target.ENTITY);
    }

}
