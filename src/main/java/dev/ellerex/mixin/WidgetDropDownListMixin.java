/*
 * Changes the height MaLiLib computes for a dropdown list, and only while the list is open; a
 * collapsed dropdown keeps its computed height.
 */
package dev.ellerex.mixin;

import fi.dy.masa.malilib.gui.widgets.WidgetBase;
import fi.dy.masa.malilib.gui.widgets.WidgetDropDownList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While the dropdown is open, adds the collapsed selector's own height to the visible height.
 */
@Mixin(value = WidgetDropDownList.class, remap = false)
public abstract class WidgetDropDownListMixin {

    /**
     * Mirrors the target's own open flag, so the injection reads the live state of the widget it
     * runs in.
     */
    @Shadow
    protected boolean isOpen;

    @Inject(method = "calculateVisibleHeight", at = @At("RETURN"), cancellable = true)
    private void ellerex$includeHeader(CallbackInfoReturnable<Integer> cir) {
        if (isOpen) {
            // The cast through Object is needed because the mixin class is not statically a
            // WidgetBase. For example, if the original method returns 100 and the widget is 20
            // high, the open list reports 120.
            cir.setReturnValue(cir.getReturnValue() + ((WidgetBase) (Object) this).getHeight());
        }
    }
}
