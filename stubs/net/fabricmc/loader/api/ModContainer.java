/* Stand-in for Fabric Loader: a loaded mod. */
package net.fabricmc.loader.api;

public record ModContainer(ModMetadata getMetadata) {
}
