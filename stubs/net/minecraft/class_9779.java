/* Stand-in for the game (Minecraft): the render tick counter; frames are drawn at whole ticks. */
package net.minecraft;

public class class_9779 {
    public float method_60637(boolean ignoreFreeze) { return 1.0F; }
}
