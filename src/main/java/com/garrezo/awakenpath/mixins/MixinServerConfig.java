/*
 * Injects at the start of the other mod's ServerConfig.hasAwakeningsEnabled and, when
 * SyncedConfig.forcesAwakenings() is true, returns true without running the original body.
 */
package com.garrezo.awakenpath.mixins;

import com.garrezo.awakenpath.config.SyncedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.config.ServerConfig;

/**
 * Forces the awakening gate on in the same place the stock checks ask for it, whenever
 * {@link SyncedConfig#forcesAwakenings()} answers true.
 */
@Mixin(value = ServerConfig.class, remap = false)
public class MixinServerConfig {

    @Inject(method = "hasAwakeningsEnabled", at = @At("HEAD"), cancellable = true, remap = false)
    private static void forceAwakeningsEnabled(CallbackInfoReturnable<Boolean> cir) {
        // Leaving the callback untouched lets the stock method run, so this hook can only turn
        // awakenings on, never off.
        if (SyncedConfig.forcesAwakenings()) {
            cir.setReturnValue(true);
        }
    }
}
