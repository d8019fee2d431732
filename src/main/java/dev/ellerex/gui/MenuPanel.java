package dev.ellerex.gui;

import net.minecraft.class_332;

/**
 * Shared layout math and background paint for the side panel.
 */
public final class MenuPanel {
	/** Panel width as a share of the screen. */
	public static final float FRACTION = 0.40f;

	private MenuPanel() {}

	public static int width(int screenWidth) {
		// Clamped to 150..260 pixels: a 400-wide screen gives 160, a 1000-wide one gives 260, and
		// a 300-wide one gives 150. A screen under 150 wide makes left() negative.
		return Math.max(150, Math.min(260, Math.round(screenWidth * FRACTION)));
	}

	public static int left(int screenWidth) {
		return screenWidth - width(screenWidth);
	}

	/**
	 * Translucent flat panel with a one-pixel light edge on its left side.
	 */
	public static void drawBackground(class_332 g, int screenWidth, int screenHeight) {
		int left = left(screenWidth);
		g.method_25294(left, 0, screenWidth, screenHeight, 0xC0101010);
		g.method_25294(left, 0, left + 1, screenHeight, 0x80FFFFFF);
	}
}
