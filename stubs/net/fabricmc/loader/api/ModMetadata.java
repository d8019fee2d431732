/* Stand-in for Fabric Loader: what a mod says of itself. */
package net.fabricmc.loader.api;

import java.util.List;
import java.util.Map;

public record ModMetadata(String getId, String getName, Version getVersion, Map<String, List<String>> entrypoints) {
}
