/*
 * Hooks the server-side item use methods and reports each result to
 * EnergyInstantUseEffect.onSuccessfulUse. Block use is tagged BLOCK, and plain use is tagged
 * UNTARGETED.
 */
package se.fenmenix.tetrawear.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.fenmenix.tetrawear.systems.energy.effects.EnergyInstantUseEffect;

@Mixin(ServerPlayerGameMode.class)
public class ServerPlayerGameModeMixin {

    @Inject(at = @At("RETURN"), method = "useItemOn")
    private void onUseItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hitResult, CallbackInfoReturnable<InteractionResult> callback) {
        // Uses the stack argument passed to useItemOn rather than reading it from the player's
        // hand, as the client hook does.
        EnergyInstantUseEffect.onSuccessfulUse(player, stack, callback.getReturnValue(), EnergyInstantUseEffect.Target.BLOCK);
    }

    @Inject(at = @At("RETURN"), method = "useItem")
    private void onUseItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, CallbackInfoReturnable<InteractionResult> callback) {
        // The result is forwarded whatever it is; the UNTARGETED tag separates this call from
        // block use.
        EnergyInstantUseEffect.onSuccessfulUse(player, stack, callback.getReturnValue(), EnergyInstantUseEffect.Target.UNTARGETED);
    }

}
