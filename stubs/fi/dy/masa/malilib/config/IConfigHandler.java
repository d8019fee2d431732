/* Stand-in for malilib: a mod's config handler, which loads and saves its options. */
package fi.dy.masa.malilib.config;

public interface IConfigHandler {
    void load();

    void save();
}
