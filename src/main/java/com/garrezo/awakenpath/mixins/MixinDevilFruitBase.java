/*
 * Injects at the head of DevilFruitBase.hasAwakenedFruit and, when FORCE_AWAKENINGS is on, answers
 * from the instance's own fields instead of the original logic.
 */
package com.garrezo.awakenpath.mixins;

import com.garrezo.awakenpath.config.UnlockConfig;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitBase;

@Mixin(value = DevilFruitBase.class, remap = false)
public class MixinDevilFruitBase {
    /**
     * Shadowed private fields of the target class, read directly on the same instance.
     */
    @Shadow
    private boolean hasAwakenedFruit;

    @Shadow
    private LivingEntity owner;

    @Inject(method = "hasAwakenedFruit", at = @At("HEAD"), cancellable = true, remap = false)
    private void awakenpath$bypassDedicatedServerCheck(CallbackInfoReturnable<Boolean> cir) {
        // With the option off, nothing is set and the original method runs unchanged.
        if (!UnlockConfig.FORCE_AWAKENINGS.get()) return;
        // Without an owner there is no awakening; otherwise answer from the stored flag alone
        if (this.owner == null) { cir.setReturnValue(false); return; }
        // Setting a return value on this cancellable callback skips the rest of the original
        // method.
        cir.setReturnValue(this.hasAwakenedFruit);
    }
}
