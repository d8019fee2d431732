/* Stand-in for Fabric Loader: a mod's version. */
package net.fabricmc.loader.api;

public record Version(String getFriendlyString) {
}
