/* Stand-in for the game (Minecraft): the camera of a frame: its position and orientation. */
package net.minecraft;

import org.joml.Quaternionf;

public final class CameraRenderState {
    public final class_243 field_63078;
    public final Quaternionf field_63081;

    public CameraRenderState(class_243 pos, Quaternionf orientation) {
        field_63078 = pos;
        field_63081 = orientation;
    }
}
