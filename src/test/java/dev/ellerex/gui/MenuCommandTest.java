/*
 * Tests how MenuCommand builds WorldEdit command text and how RadialMenuScreen reads typed
 * numbers. build takes a block, a from-block and a number, uses only the ones its command needs,
 * and returns text with one leading slash. Once the game is booted, preview shows the double-slash
 * form with placeholders. confirm runs a fresh menu through choose and confirm, then reads back
 * the command it sent.
 */
package dev.ellerex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ellerex.Game;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class MenuCommandTest {
    @Test
    void commandsAreBuiltFromTheirInputs() {
        assertEquals("/set minecraft:stone", MenuCommand.SET.build("minecraft:stone", "ignored", 3));
        assertEquals("/walls ", MenuCommand.WALLS.build(null, null, 0));
        // The from-block is trimmed and placed first; a blank one is left out.
        assertEquals("/replace dirt stone", MenuCommand.REPLACE.build("stone", " dirt ", 1));
        assertEquals("/replace stone", MenuCommand.REPLACE.build("stone", "  ", 1));
        // build passes numbers through as given, even negative ones; clamping happens only when a
        // typed number is confirmed.
        assertEquals("/hollow -2", MenuCommand.HOLLOW.build(null, null, -2));
        assertEquals("/move 5", MenuCommand.MOVE.build("x", "y", 5));
        Game.boot();
        assertEquals("//faces <block>", MenuCommand.FACES.preview());
        assertEquals("//replace <from> <to>", MenuCommand.REPLACE.preview());
        assertEquals("//smooth <number>", MenuCommand.SMOOTH.preview());
    }

    private static String confirm(MenuCommand command, String number) {
        RadialMenuScreen menu = new RadialMenuScreen();
        Game.capture(() -> {
            class_310.method_1551().method_1507(menu);
            menu.choose(command);
            menu.confirm(number);
        });
        return RadialMenuScreen.lastSentCommand();
    }

    @Test
    void numbersAreClampedPerCommandAndFallBackToTheLastOneOfTheirKind() {
        Game.run("join server");
        // Stack clamps to the range 1 to 999.
        assertEquals("/stack 1", confirm(MenuCommand.STACK, "0"));
        assertEquals("/stack 999", confirm(MenuCommand.STACK, "5000"));
        assertEquals("/smooth 7", confirm(MenuCommand.SMOOTH, " 7 "));
        // Unparsable text and this oversized number both fall back to 7, the last number given to
        // smooth.
        assertEquals("/move 7", confirm(MenuCommand.MOVE, "many"));
        assertEquals("/move 7", confirm(MenuCommand.MOVE, "99999999999"));
        // Hollow keeps its own number, at most 50.
        assertEquals("/hollow 50", confirm(MenuCommand.HOLLOW, "75"));
        // Hollow remembers its own last number, 50, while stack falls back to the shared 7.
        assertEquals("/hollow 50", confirm(MenuCommand.HOLLOW, ""));
        assertEquals("/stack 7", confirm(MenuCommand.STACK, ""));
        Game.run("leave");
    }
}
