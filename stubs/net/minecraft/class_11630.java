/* Stand-in for the game (Minecraft): where a debug entry writes its lines, by kind. */
package net.minecraft;

import java.util.Collection;

public interface class_11630 {
    /** A plain line; the debug screen balances these over its two columns. */
    void method_72745(String line);

    /** A priority line, on the left. */
    void method_72747(String line);

    /** Lines of a named section, on the left. */
    void method_72744(class_2960 group, Collection<String> lines);

    /** One line of a named section, on the left. */
    void method_72743(class_2960 group, String line);
}
