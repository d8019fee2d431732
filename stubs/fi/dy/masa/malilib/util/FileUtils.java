/* Stand-in for malilib: file helpers; the config directory is Fabric Loader's. */
package fi.dy.masa.malilib.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class FileUtils {
    private FileUtils() { }

    public static Path getConfigDirectoryAsPath() { return FabricLoader.getInstance().getConfigDir(); }

    /** Creates the directory and its parents when absent; false when that failed. */
    public static boolean createDirectoriesIfMissing(Path dir) {
        try {
            if (!Files.isDirectory(dir)) Files.createDirectories(dir);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
