/*
 * Keeps a key event from being dispatched twice: once by the early dispatch at the head of the
 * keyboard callback and again by MaLiLib's own key handler.
 */
package dev.ellerex.mixin;

import dev.ellerex.input.EarlyKeys;

import fi.dy.masa.malilib.event.InputEventHandler;

import net.minecraft.class_11908;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skips MaLiLib's key input dispatch for key events the early key dispatch has already handled.
 */
@Mixin(value = InputEventHandler.class, remap = false)
public abstract class InputEventHandlerMixin {

    @Inject(method = "onKeyInput", at = @At("HEAD"), cancellable = true)
    private void ellerex$skipIfEarly(class_11908 event, int action, class_310 mc,
                                      CallbackInfoReturnable<Boolean> cir) {
        // Only events the early dispatch reports as handled are skipped; every other event goes
        // through MaLiLib unchanged.
        if (EarlyKeys.alreadyHandled(event, action)) {
            // Setting a return value on a cancellable injection also cancels the rest of
            // onKeyInput, so the method returns false without running its body.
            cir.setReturnValue(false);
        }
    }
}
