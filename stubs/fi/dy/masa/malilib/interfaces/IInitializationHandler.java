/* Stand-in for malilib: a mod's hook, run once the game has loaded, to register its handlers with malilib. */
package fi.dy.masa.malilib.interfaces;

public interface IInitializationHandler {
    void registerModHandlers();
}
