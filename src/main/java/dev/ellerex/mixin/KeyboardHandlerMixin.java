package dev.ellerex.mixin;

import dev.ellerex.input.EarlyKeys;

import net.minecraft.class_11908;
import net.minecraft.class_309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the early key dispatch at the head of the keyboard handler's key callback and cancels the
 * rest of it when the key was handled. The very low priority puts this ahead of other mods'
 * injections into the same method.
 */
@Mixin(value = class_309.class, priority = -10000)
public abstract class KeyboardHandlerMixin {

    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void ellerex$earlyKey(long window, int action, class_11908 event, CallbackInfo ci) {
        // A true result means the early dispatch handled the key. Cancelling then skips the rest
        // of this callback for the event.
        if (EarlyKeys.handle(window, action, event)) {
            ci.cancel();
        }
    }
}
