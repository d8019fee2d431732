package dev.ellerex.mixin;

import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Empty mixin on the in-game HUD; it injects nothing.
 */
@Mixin(class_329.class)
public abstract class GuiMixin {
}
