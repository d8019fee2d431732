/* Stand-in for malilib: a mod registered for malilib's config menu, with the factory of its config screen. */
package fi.dy.masa.malilib.util.data;

import java.util.function.Supplier;

import fi.dy.masa.malilib.gui.GuiBase;

public record ModInfo(String modId, String modName, Supplier<GuiBase> configScreenSupplier) {
}
