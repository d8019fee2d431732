package dev.ellerex.gui;

import dev.ellerex.blocks.AutoConnect;
import dev.ellerex.blocks.BlockCatalog;
import dev.ellerex.blocks.BlockStates;
import dev.ellerex.config.Configs;
import dev.ellerex.edit.HollowEdit;
import dev.ellerex.render.FillPreview;
import dev.ellerex.selection.SelectionTracker;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

import org.jetbrains.annotations.Nullable;

/**
 * WorldEdit menu: the commands around a ring, then the block pickers and, for
 * commands that take one, a number step in the side panel.
 */
public class RadialMenuScreen extends class_437 {
	private enum Step { ACTIONS, PARAMS }

	/**
	 * Shared by every number command except Hollow. Being static, it outlives each menu instance
	 * and starts at 1.
	 */
	private static int lastNumber = 1;
	/** Last thickness used with Hollow — a different quantity from {@link #lastNumber}. */
	private static int lastThickness = 1;
	/** The command the menu last sent. */
	private static @Nullable String lastSent;

	private static final int DEAD_ZONE = 18;

	private static final int WHITE = 0xFFFFFFFF;
	private static final int GRAY = 0xFFAAAAAA;
	private static final int RED = 0xFFFF5555;

	private Step step = Step.ACTIONS;
	/** Sector the cursor is over, tracked with when it got there for the tooltip delay. */
	private int hoverSector = -1;
	private long hoverSince;
	private @Nullable MenuCommand command;
	private @Nullable String from;
	private @Nullable String pattern;
	private @Nullable class_2248 block;
	/** Display name picked for {@link #block}, kept for the breadcrumb. */
	private @Nullable class_2561 blockName;
	/** Whether the from step has been passed; a null {@link #from} alone does not mean so. */
	private boolean fromChosen;
	/** Reopenable picker screens for the completed steps, so the breadcrumb can go back. */
	private @Nullable class_437 fromPicker, targetPicker;

	private @Nullable class_342 numberBox;

	public RadialMenuScreen() {
		super(class_2561.method_43471("ellerex.menu.title"));
	}

	/**
	 * Sized from the shorter screen side: 854x480 gives an outer radius of 172.8 and an inner one
	 * of 172.8 * 0.42 = 72.6.
	 */
	private static double outerRadius(int width, int height) {
		return Math.min(width, height) * 0.36;
	}

	private static double innerRadius(int width, int height) {
		return outerRadius(width, height) * 0.42;
	}

	/** The centre of a sector's icon, at the ring's middle radius. */
	public static int[] sectorCenter(int index, int width, int height) {
		double r = (outerRadius(width, height) + innerRadius(width, height)) / 2;
		double a = Math.toRadians(index * 45.0);
		return new int[] {
				(int) Math.round(width / 2.0 + r * Math.sin(a)),
				(int) Math.round(height / 2.0 - r * Math.cos(a))
		};
	}

	public static @Nullable String lastSentCommand() {
		return lastSent;
	}

	/** The typed number, or null off the params step. */
	public @Nullable String numberValue() {
		return numberBox == null ? null : numberBox.method_1882();
	}

	/** Current step name. */
	public String stepName() {
		return step.name();
	}

	/** Choose a command, routing to the first parameter step. */
	public void choose(MenuCommand cmd) {
		command = cmd;
		from = null;
		pattern = null;
		block = null;
		blockName = null;
		fromChosen = false;
		fromPicker = null;
		targetPicker = null;
		stateScreen = null;
		step = Step.ACTIONS;
		if (cmd.needsFrom()) {
			BlockPickerScreen p = new BlockPickerScreen(this,
					class_2561.method_43471("ellerex.menu.pick_from"),
					BlockPickerScreen.Mode.FROM, this::pickFrom);
			p.setTrail(this::trail);
			fromPicker = p;
			open(p);
		} else if (cmd.needsBlock()) {
			openTarget(this, "ellerex.menu.pick_block");
		} else {
			afterBlock();
		}
	}

	/**
	 * The wildcard "*" is stored as a null from. fromChosen records that the step was passed
	 * anyway. The target picker is parented to the from picker, so leaving it goes back there.
	 */
	public void pickFrom(String id) {
		from = "*".equals(id) ? null : id;
		fromChosen = true;
		openTarget(fromPicker != null ? fromPicker : this, "ellerex.menu.pick_to");
	}

	/**
	 * An id the catalog does not know leaves block null and is passed on as the raw pattern text.
	 */
	public void pickBlock(String id) {
		block = BlockCatalog.byId(id);
		blockName = nameOf(id);
		// Drop the refinement screen of a previous pick, so back from the block
		// step leads to the list rather than a stale state of another block.
		stateScreen = null;
		if (block != null && BlockStateScreen.needed(block)) {
			// Refine the block's state first; a pick there continues to the
			// parameter step.
			class_437 parent = targetPicker != null ? targetPicker : this;
			BlockStateScreen s = new BlockStateScreen(parent, block, this::pickPattern);
			s.setTrail(this::trail);
			s.setOnState(this::previewState);
			stateScreen = s;
			open(s);
			return;
		}
		pickPattern(block != null
				? BlockStates.pattern(BlockStates.initial(block)) : id);
	}

	/** The state refinement screen opened for the picked block, or null for a plain block. */
	private @Nullable class_437 stateScreen;

	public void pickPattern(String p) {
		pattern = p;
		afterBlock();
	}

	/**
	 * Runs the command with the given number. A blank or unreadable number
	 * falls back to the last one used for this kind of command.
	 */
	public void confirm(String number) {
		MenuCommand cmd = command;
		if (cmd == null) return;
		boolean hollow = cmd == MenuCommand.HOLLOW;
		int n = hollow ? lastThickness : lastNumber;
		if (cmd.needsNumber()) {
			try {
				// Clamped to 1..maxNumber: "0" becomes 1, and "75" for Hollow becomes 50. Text too
				// large for an int throws and keeps the last value.
				n = Math.max(1, Math.min(maxNumber(cmd), Integer.parseInt(number.trim())));
			} catch (NumberFormatException ignored) {
				// Not a number: keep the last one.
			}
			// Stored only for number commands, so running a command without one never overwrites
			// the remembered value.
			if (hollow) lastThickness = n; else lastNumber = n;
		}
		// Clear here so a confirmed command never leaves a preview behind.
		FillPreview.clear();
		lastSent = cmd.build(pattern, from, n);
		if (hollow && FabricLoader.getInstance().isModLoaded("worldedit")) {
			HollowEdit.run(n);
		} else {
			AutoConnect.send(lastSent, block);
		}
		method_25419();
	}

	/** The sane bound per command — thickness is nothing like a fill total. */
	private static int maxNumber(MenuCommand cmd) {
		return cmd == MenuCommand.HOLLOW ? 50 : 999;
	}

	/**
	 * Starting value for the box and the fallback in adjust, taken from the counter that matches
	 * the command.
	 */
	private static int startNumber(MenuCommand cmd) {
		return cmd == MenuCommand.HOLLOW ? lastThickness : lastNumber;
	}

	/**
	 * Each call replaces targetPicker, which the breadcrumb and back() then use.
	 */
	private void openTarget(class_437 parent, String titleKey) {
		BlockPickerScreen p = new BlockPickerScreen(parent,
				class_2561.method_43471(titleKey),
				BlockPickerScreen.Mode.TARGET, this::pickBlock);
		p.setTrail(this::trail);
		// Hovering previews the block's initial state.
		p.setOnHover(id -> previewState(stateOf(id)));
		targetPicker = p;
		open(p);
	}

	private static class_2561 nameOf(String id) {
		if ("*".equals(id)) return class_2561.method_43471("ellerex.gui.picker.any");
		class_2248 b = BlockCatalog.byId(id);
		return b == null ? class_2561.method_43470(id) : BlockCatalog.name(b);
	}

	/** Breadcrumb for the panel top, left to right. */
	public List<Crumb> trail() {
		List<Crumb> out = new ArrayList<>();
		MenuCommand cmd = command;
		if (cmd == null) return out;
		out.add(Crumb.plain(
				class_2561.method_43471(cmd.translationKey()).method_27693(":")));
		if (cmd.needsFrom()) {
			// After the from step, a null from means the wildcard, so it is named as "*".
			class_2561 t = !fromChosen ? class_2561.method_43470("?") : nameOf(from == null ? "*" : from);
			out.add(new Crumb(t, fromChosen ? this::reopenFrom : null));
		}
		if (cmd.needsBlock()) {
			out.add(new Crumb(blockName != null ? blockName : class_2561.method_43470("?"),
					blockName == null || targetPicker == null ? null : this::reopenTarget));
		}
		if (cmd.needsNumber() && step == Step.PARAMS) {
			out.add(Crumb.plain(class_2561.method_43470("×" + (numberBox != null
					? numberBox.method_1882() : startNumber(cmd)))));
		}
		return out;
	}

	/** Breadcrumb hop back to the from picker, dropping the later choices. */
	private void reopenFrom() {
		if (fromPicker == null) return;
		block = null;
		blockName = null;
		pattern = null;
		stateScreen = null;
		targetPicker = null;
		open(fromPicker);
	}

	/**
	 * Unlike reopenFrom, the target picker is kept, because it is the screen being reopened.
	 */
	private void reopenTarget() {
		if (targetPicker == null) return;
		block = null;
		blockName = null;
		pattern = null;
		stateScreen = null;
		open(targetPicker);
	}

	/**
	 * The initial state of the given block id, or null for air, the wildcard
	 * or an unknown id.
	 */
	private static @Nullable class_2680 stateOf(@Nullable String id) {
		if (id == null || "*".equals(id) || "minecraft:air".equals(id)) return null;
		class_2248 b = BlockCatalog.byId(id);
		return b == null ? null : BlockStates.initial(b);
	}

	/**
	 * Shows the fill preview of the current command with the given state. Pass
	 * null (or air) to clear it.
	 */
	public void previewState(@Nullable class_2680 s) {
		FillPreview.Kind kind = null;
		if (command != null) switch (command) {
			case SET -> kind = FillPreview.Kind.FILL;
			case WALLS -> kind = FillPreview.Kind.WALLS;
			case FACES -> kind = FillPreview.Kind.FACES;
			case REPLACE -> kind = FillPreview.Kind.REPLACE;
			default -> {}
		}
		if (kind == null || s == null || s.method_26215()) {
			FillPreview.clear();
		} else {
			FillPreview.show(kind, s, kind == FillPreview.Kind.REPLACE ? from : null);
		}
	}

	/**
	 * Clears the fill preview whenever this hook runs, before the inherited handling.
	 */
	@Override
	public void method_25432() {
		FillPreview.clear();
		super.method_25432();
	}

	private void open(class_437 s) {
		// Reset so that coming back to this screen from a picker shows the ring, not a stale
		// number step.
		step = Step.ACTIONS;
		if (field_22787 != null) field_22787.method_1507(s);
	}

	/**
	 * Number commands come back to this screen on the params step. All others run at once, and the
	 * empty text is never read.
	 */
	private void afterBlock() {
		MenuCommand cmd = command;
		if (cmd == null) return;
		if (cmd.needsNumber()) {
			step = Step.PARAMS;
			if (field_22787 != null) field_22787.method_1507(this);
		} else {
			confirm("");
		}
	}

	/** Returns to the previous level: parameters → the state screen or picker; otherwise closes. */
	private void back() {
		FillPreview.clear();
		if (step == Step.PARAMS) {
			step = Step.ACTIONS;
			// The state screen wins over the list, so back from the number step undoes the most
			// recent refinement first.
			class_437 target = stateScreen != null ? stateScreen : targetPicker;
			field_22787.method_1507(target != null ? target : this);
		} else {
			method_25419();
		}
	}

	/** Shown only when it would actually matter: on, unavailable, and a connectable block. */
	private boolean showAutoConnectWarning() {
		return Configs.Generic.AUTO_CONNECT.getBooleanValue()
				&& !AutoConnect.available()
				&& block != null && BlockStates.connectable(block);
	}

	@Override
	protected void method_25426() {
		// Cleared on every init, so numberValue() reports null outside the params step.
		numberBox = null;
		// The params step sits in the side panel, so its controls go to the
		// panel's centre; the plain ring stays at the screen's.
		if (step != Step.PARAMS) return;
		if (command == null || !command.needsNumber()) return;
		int cx = panelCenter();
		int y = field_22790 / 2 - 30;

		numberBox = new class_342(field_22793, cx - 40, y + 12, 80, 20,
				class_2561.method_43471(command.numberLabelTranslationKey()));
		// Three characters of digits only keep the text within 0..999. An empty or "0" box is
		// lifted to 1 on confirm.
		numberBox.method_1880(3);
		numberBox.method_1890(s -> s.chars().allMatch(c -> c >= '0' && c <= '9'));
		numberBox.method_1852(Integer.toString(startNumber(command)));
		method_37063(numberBox);
		// Step buttons beside the box.
		method_37063(class_4185.method_46430(class_2561.method_43470("-"), b -> adjust(-1))
				.method_46434(cx - 66, y + 12, 22, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("+"), b -> adjust(1))
				.method_46434(cx + 44, y + 12, 22, 20).method_46431());
		y += 42;
		// Two buttons and a 4px gap inside 16px of margin: a 150 panel gives (150 - 20) / 2 = 65
		// each, and a 260 panel is capped at 100.
		int bw = Math.min(100, (MenuPanel.width(field_22789) - 16 - 4) / 2);
		method_37063(class_4185.method_46430(class_2561.method_43471("ellerex.menu.ok"), b -> submit())
				.method_46434(cx - bw - 2, y + 4, bw, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43471("ellerex.menu.back_arrow"), b -> back())
				.method_46434(cx + 2, y + 4, bw, 20).method_46431());
		method_48265(numberBox);
	}

	/** Horizontal centre of the side panel. */
	private int panelCenter() {
		return MenuPanel.left(field_22789) + MenuPanel.width(field_22789) / 2;
	}

	/**
	 * Example: a 200-wide panel at left 600 and a 250-wide trail give a centre of 600 + 4 + 125 =
	 * 729, so the trail starts at 604.
	 */
	private int trailCenter() {
		int pw = MenuPanel.width(field_22789);
		int tw = Crumb.width(field_22793, trail());
		// A long slot must not push its own start off the trail's edge.
		return tw > pw - 8 ? MenuPanel.left(field_22789) + 4 + tw / 2 : panelCenter();
	}

	@Override
	public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {
		// The params step paints its own panel instead.
		if (step != Step.PARAMS) super.method_25420(g, mouseX, mouseY, delta);
	}

	@Override
	public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
		// Painted before the widgets so they draw on top. The params step gets the side panel; the
		// ring gets a full-screen dim.
		if (step == Step.PARAMS) MenuPanel.drawBackground(g, field_22789, field_22790);
		else g.method_25294(0, 0, field_22789, field_22790, 0x70000000);
		super.method_25394(g, mouseX, mouseY, delta);
		int tcx = step == Step.PARAMS ? panelCenter() : field_22789 / 2;
		if (step == Step.PARAMS) Crumb.drawTrail(g, field_22793, trailCenter(), 12, trail(), mouseX, mouseY);
		else g.method_27534(field_22793, field_22785, field_22789 / 2, 12, WHITE);
		if (!SelectionTracker.get().isComplete()) {
			g.method_27534(field_22793,
					class_2561.method_43471("ellerex.menu.no_selection"),
					tcx, 26, RED);
		}
		switch (step) {
			case ACTIONS -> renderActions(g, mouseX, mouseY);
			case PARAMS -> renderParams(g);
		}
	}

	private void renderActions(class_332 g, int mouseX, int mouseY) {
		int hovered = sectorAt(mouseX, mouseY);
		// Any change restarts the tooltip timer, including leaving the ring (-1) and coming back.
		if (hovered != hoverSector) {
			hoverSector = hovered;
			hoverSince = class_156.method_658();
		}
		MenuCommand[] all = MenuCommand.values();
		// The ring is drawn as pipeline wedges, one per command.
		float cx = field_22789 / 2f, cy = field_22790 / 2f;
		float rOut = (float) outerRadius(field_22789, field_22790);
		float rIn = (float) innerRadius(field_22789, field_22790);
		for (int i = 0; i < all.length; i++) {
			boolean on = i == hovered;
			// Wedge i is centred on i * 45 degrees, so wedge 0 spans -21.5 to 21.5. Eight commands
			// fill the circle; more would overlap.
			float a0 = i * 45f - 22.5f + 1f; // one degree off so sectors read apart
			float a1 = i * 45f + 22.5f - 1f;
			RingSector.draw(g, cx, cy, rIn, rOut, a0, a1, on ? 0xE0508CD0 : 0xA0101418);
			// A 2px rim just outside the hovered wedge.
			if (on) RingSector.draw(g, cx, cy, rOut, rOut + 2, a0, a1, 0xFFA8D0FF);
			int[] c = sectorCenter(i, field_22789, field_22790);
			g.method_51427(all[i].icon(), c[0] - 8, c[1] - 8);
		}
		// A solid puck hides the straight chords the sector strips leave across
		// the centre, and gives the readout something to sit on.
		RingSector.draw(g, cx, cy, 0f, rIn - 3, 0f, 360f, 0xC0080A0C);
		class_2561 centre = hovered >= 0
				? class_2561.method_43471(all[hovered].translationKey())
				: class_2561.method_43471("ellerex.menu.center");
		// Trimmed to the puck's width less 8 so the name never spills onto the ring.
		g.method_25300(field_22793, field_22793.method_27523(centre.getString(), (int) (rIn * 2 - 8)),
				field_22789 / 2, field_22790 / 2 - 4,
				hovered >= 0 ? WHITE : GRAY);
		// The tooltip waits until the cursor has rested on a sector for half a second.
		if (hovered >= 0 && class_156.method_658() - hoverSince >= 500) {
			MenuCommand cmd = all[hovered];
			List<class_2561> tip = new ArrayList<>();
			tip.add(class_2561.method_43471(cmd.translationKey()));
			// Wrapped so a long description stays narrow.
			for (class_5481 line : field_22793.method_1728(
					class_2561.method_43471(cmd.descriptionKey()), 200))
				tip.add(class_2561.method_43470(toPlain(line)));
			tip.add(class_2561.method_43471("ellerex.menu.command_label")
					.method_10852(class_2561.method_43470(cmd.preview()))
					.method_27692(class_124.field_1080));
			g.method_51434(field_22793, tip, mouseX, mouseY);
		}
	}

	/** Flattens a formatted sequence to plain text. */
	private static String toPlain(class_5481 seq) {
		StringBuilder sb = new StringBuilder();
		seq.accept((index, style, codePoint) -> {
			sb.appendCodePoint(codePoint);
			return true;
		});
		return sb.toString();
	}

	/** Index 0 (North) through 7; -1 in the dead zone or off the ring. */
	private int sectorAt(double mx, double my) {
		double dx = mx - field_22789 / 2.0;
		double dy = my - field_22790 / 2.0;
		double r = Math.hypot(dx, dy);
		// Generous outward so the rim has no dead gap.
		if (r < innerRadius(field_22789, field_22790) || r > outerRadius(field_22789, field_22790) * 1.15) return -1;
		double deg = Math.toDegrees(Math.atan2(dx, -dy));
		if (deg < 0) deg += 360;
		return (int) Math.round(deg / 45.0) % 8;
	}

	private void renderParams(class_332 g) {
		MenuCommand cmd = command;
		if (cmd == null || numberBox == null) return;
		int cx = panelCenter();
		int y = field_22790 / 2 - 30;
		g.method_27534(field_22793,
				class_2561.method_43471(cmd.numberLabelTranslationKey()),
				cx, y, WHITE);
		if (showAutoConnectWarning()) {
			// Below the OK and back buttons, which span y + 46 to y + 66.
			int ly = y + 72;
			for (class_5481 line : field_22793.method_1728(
					class_2561.method_43471("ellerex.menu.autoconnect_sp_only"),
					MenuPanel.width(field_22789) - 16)) {
				g.method_35720(field_22793, line, cx - field_22793.method_30880(line) / 2, ly, RED);
				ly += field_22793.field_2000;
			}
		}
	}

	@Override
	public boolean method_25402(class_11909 event, boolean doubleClick) {
		// right-click steps back; otherwise a sector pick.
		if (event.method_74245() == 1) {
			back();
			return true;
		}
		// Left of the panel on the params step, clicks are swallowed rather
		// than reaching the ring behind it.
		if (event.method_74245() == 0 && step == Step.PARAMS && event.comp_4798() < MenuPanel.left(field_22789)) return true;
		if (event.method_74245() == 0 && step == Step.PARAMS
				&& Crumb.clickTrail(field_22793, trailCenter(), 12, trail(),
						event.comp_4798(), event.comp_4799())) return true;
		if (event.method_74245() == 0 && step == Step.ACTIONS) {
			int s = sectorAt(event.comp_4798(), event.comp_4799());
			if (s >= 0) {
				// Sector index maps straight into the enum, so MenuCommand needs at least eight
				// constants in ring order.
				choose(MenuCommand.values()[s]);
				return true;
			}
		}
		return super.method_25402(event, doubleClick);
	}

	@Override
	public boolean method_25404(class_11908 event) {
		// On the ring step Esc closes the menu; on the params step it steps back.
		if (event.comp_4795() == 256) { // Esc
			back();
			return true;
		}
		if (step == Step.PARAMS && (event.comp_4795() == 257 || event.comp_4795() == 335)) { // Enter / KP Enter
			submit();
			return true;
		}
		return super.method_25404(event);
	}

	/** Steps the count, holding Shift for ten at a time. */
	private void adjust(int dir) {
		if (numberBox == null) return;
		MenuCommand cmd = command;
		if (cmd == null) return;
		int cur = startNumber(cmd);
		try {
			cur = Integer.parseInt(numberBox.method_1882().trim());
		} catch (NumberFormatException ignored) {
		}
		int delta = dir * (shiftDown() ? 10 : 1);
		numberBox.method_1852(Integer.toString(Math.max(1,
				Math.min(maxNumber(cmd), cur + delta))));
	}

	private boolean shiftDown() {
		class_1041 w = field_22787.method_22683();
		return class_3675.method_15987(w,
				340 /* left shift */)
				|| class_3675.method_15987(w,
						344 /* right shift */);
	}

	private void submit() {
		confirm(numberBox == null ? "" : numberBox.method_1882());
	}

	@Override
	public boolean method_25422() {
		return false;
	}

	@Override
	public boolean method_25421() {
		return false;
	}
}
