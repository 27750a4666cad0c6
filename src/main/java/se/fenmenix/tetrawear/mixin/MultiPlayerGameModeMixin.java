/*
 * Hooks the client-side item use calls and forwards each result to
 * EnergyInstantUseEffect.onSuccessfulUse. Use on a block is tagged BLOCK, and plain item use is
 * tagged UNTARGETED.
 */
package se.fenmenix.tetrawear.mixin;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.fenmenix.tetrawear.systems.energy.effects.EnergyInstantUseEffect;

@Mixin(MultiPlayerGameMode.class)
public class MultiPlayerGameModeMixin {

    @Inject(at = @At("RETURN"), method = "useItemOn")
    private void onUseItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hitResult, CallbackInfoReturnable<InteractionResult> callback) {
        // The stack is read from the player for the given hand, and the returned InteractionResult
        // is passed on unchanged, so any filtering on the result happens inside onSuccessfulUse.
        EnergyInstantUseEffect.onSuccessfulUse(player, player.m_21120_(hand), callback.getReturnValue(), EnergyInstantUseEffect.Target.BLOCK);
    }

    @Inject(at = @At("RETURN"), method = "useItem")
    private void onUseItem(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> callback) {
        // Same forwarding as the block case, but with the UNTARGETED target.
        EnergyInstantUseEffect.onSuccessfulUse(player, player.m_21120_(hand), callback.getReturnValue(), EnergyInstantUseEffect.Target.UNTARGETED);
    }

}
