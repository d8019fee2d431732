/* Stand-in for the game (Minecraft): the registries a world was loaded with. */
package net.minecraft;

public record RegistryAccess(Registry<class_1792> items) {
}
