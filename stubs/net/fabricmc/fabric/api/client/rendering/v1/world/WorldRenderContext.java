/* Stand-in for Fabric API: what world render listeners get: the pose stack and the frame's render state. */
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.WorldRenderState;
import net.minecraft.class_4587;

public record WorldRenderContext(class_4587 matrices, WorldRenderState worldState) {
}
