package dev.ellerex.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_10799;
import net.minecraft.class_11231;
import net.minecraft.class_11244;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_8030;

import org.joml.Matrix3x2f;

/**
 * One ring wedge drawn as a GUI pipeline element rather than texture blits.
 *
 * <p>The straight radial edges are exact; only the arcs are flattened into
 * short chords.
 */
public final class RingSector {
	/** Largest angle one chord may span. */
	private static final float MAX_STEP_DEG = 6f;

	private RingSector() {}

	/** Draws the wedge between the two radii over screen-angle range {@code [a0, a1]}. */
	public static void draw(class_332 g, float cx, float cy,
			float rInner, float rOuter, float a0, float a1, int argb) {
		// A copy, so later changes to the graphics pose do not move this element, whose vertices
		// are built later.
		Matrix3x2f pose = new Matrix3x2f(g.method_51448());
		// A square around the outer radius, with 1 extra pixel for rounding, mapped through the
		// pose.
		class_8030 bounds = new class_8030(
				(int) Math.floor(cx - rOuter), (int) Math.floor(cy - rOuter),
				(int) Math.ceil(rOuter * 2) + 1, (int) Math.ceil(rOuter * 2) + 1)
				.method_71523(pose);
		g.field_59826.method_70919(new State(
				class_10799.field_56879, class_11231.method_70899(), pose,
				cx, cy, rInner, rOuter, a0, a1, argb,
				g.field_44659.method_70863(), bounds));
	}

	/** The wedge as one quad per chord, with vertices in screen space. */
	private static void quads(float cx, float cy, float rInner, float rOuter,
			float a0, float a1, Corner out) {
		// Chord count grows with the span: a 43 degree wedge gets ceil(43 / 6) = 8 chords and a
		// full circle 60. Even a zero span gets at least 1.
		int n = Math.max(1, (int) Math.ceil(Math.abs(a1 - a0) / MAX_STEP_DEG));
		for (int i = 0; i < n; i++) {
			float a = a0 + (a1 - a0) * i / n;
			float b = a0 + (a1 - a0) * (i + 1) / n;
			float sa = (float) Math.sin(Math.toRadians(a));
			float ca = (float) Math.cos(Math.toRadians(a));
			float sb = (float) Math.sin(Math.toRadians(b));
			float cb = (float) Math.cos(Math.toRadians(b));
			// Inner b, outer b, outer a, inner a.
			out.put(cx + sb * rInner, cy - cb * rInner);
			out.put(cx + sb * rOuter, cy - cb * rOuter);
			out.put(cx + sa * rOuter, cy - ca * rOuter);
			out.put(cx + sa * rInner, cy - ca * rInner);
		}
	}

	private interface Corner {
		void put(float x, float y);
	}

	/**
	 * Everything needed to build the vertices, captured at draw time. Vertices come from these
	 * values only when the element is emitted, not from the live graphics state.
	 */
	private record State(RenderPipeline pipeline, class_11231 textureSetup,
			Matrix3x2f pose, float cx, float cy, float rInner, float rOuter,
			float a0, float a1, int argb,
			class_8030 scissorArea, class_8030 bounds)
			implements class_11244 {
		@Override
		public void method_70917(class_4588 consumer) {
			quads(cx, cy, rInner, rOuter, a0, a1,
					(x, y) -> vertex(consumer, x, y));
		}

		private void vertex(class_4588 c, float x, float y) {
			c.method_70815(pose, x, y).method_39415(argb);
		}

		@Override
		public RenderPipeline comp_4055() {
			return pipeline;
		}

		@Override
		public class_11231 comp_4056() {
			return textureSetup;
		}

		@Override
		public class_8030 comp_4069() {
			return scissorArea;
		}

		@Override
		public class_8030 comp_4274() {
			return bounds;
		}
	}
}
