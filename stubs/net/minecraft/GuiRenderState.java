/* Stand-in for the game (Minecraft): the GUI elements of a frame; the stand-in prints each one's quad count and the span it covers. */
package net.minecraft;

public final class GuiRenderState {
    private final String channel;

    GuiRenderState(String channel) { this.channel = channel; }

    public void method_70919(class_11244 element) {
        VertexCounter counter = new VertexCounter();
        element.method_70917(counter);
        System.out.println("[" + channel + "] element " + counter.vertices() / 4 + " quads" + (counter.vertices() > 0 ? " " + counter.extent() : ""));
    }
}
