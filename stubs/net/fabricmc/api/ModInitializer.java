/* Stand-in for Fabric Loader: a mod's main entrypoint, run before the client ones. */
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
