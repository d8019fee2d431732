/* Stand-in for the game (Minecraft): a part of a block model: its quads. */
package net.minecraft;

import java.util.List;

public record class_10889(List<class_777> quads) {
}
