/* Stand-in for the game (Minecraft): one entry of the debug screen. */
package net.minecraft;

public interface class_11632 {
    /** Whether the entry shows; some hide under reduced debug info. */
    default boolean method_72753(boolean reducedDebugInfo) { return true; }

    void method_72751(class_11630 lines, class_1937 world, Object clientChunk, Object chunk);
}
