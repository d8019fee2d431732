/* Stand-in for the game (Minecraft): what the world renderer extracted for a frame: the camera. */
package net.minecraft;

public final class WorldRenderState {
    public final CameraRenderState field_63082;

    public WorldRenderState(CameraRenderState camera) { field_63082 = camera; }
}
