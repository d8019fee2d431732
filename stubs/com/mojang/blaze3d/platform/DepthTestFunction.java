/* Stand-in for the game's renderer (Minecraft, Blaze3D): the depth tests. */
package com.mojang.blaze3d.platform;

public enum DepthTestFunction {
    NO_DEPTH_TEST, LEQUAL_DEPTH_TEST
}
