package com.example.cuffedaddon.mixin;

import com.example.cuffedaddon.AnchorChainReturn;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Ends the chain return window once the whole entity interaction is over: the EntityInteract event
 * runs before the target's own interact, where the chains drop.
 */
@Mixin(Player.class)
public abstract class PlayerInteractChainReturnMixin {
    @Inject(method = "interactOn", at = @At("RETURN"))
    private void cuffedaddon$endChainReturn(Entity target, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        AnchorChainReturn.end();
    }
}
