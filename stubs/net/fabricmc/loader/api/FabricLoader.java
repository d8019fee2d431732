/* Stand-in for Fabric Loader: finds the mods (every fabric.mod.json on the class path, plus the stand-in mods not named in -Dstandin.absent), answers for them and runs their entrypoints. */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Unlike Fabric Loader, which scans the mods folder and nested jars, the mods here are the
 * built-in list minus the ids named in -Dstandin.absent, followed by each fabric.mod.json on the
 * class path, where a later file replaces an entry with the same id. The game directory comes from
 * -Dstandin.gameDir and defaults to run. Entrypoints must be plain class names with a no-argument
 * constructor, whereas Fabric Loader also accepts object entries with adapters and Class::member
 * references.
 */
public final class FabricLoader {
    /** The stand-in mods: id, name, version and their entrypoints by kind. */
    private static final List<ModMetadata> STAND_INS = List.of(
            mod("minecraft", "Minecraft", "1.21.11", Map.of()),
            mod("fabricloader", "Fabric Loader", "0.18.1", Map.of()),
            mod("fabric-api", "Fabric API", "0.139.4+1.21.11", Map.of()),
            mod("malilib", "MaLiLib", "0.27.1", Map.of("client", List.of("fi.dy.masa.malilib.MaLiLib"))),
            mod("litematica", "Litematica", "0.25.1", Map.of("client", List.of("fi.dy.masa.litematica.Litematica"))),
            mod("worldedit", "WorldEdit", "7.4.0", Map.of("main", List.of("com.sk89q.worldedit.fabric.FabricWorldEdit"))),
            mod("worldeditcui_protocol", "WorldEdit CUI Protocol", "1.0.0",
                    Map.of("client", List.of("org.enginehub.worldeditcui.protocol.CUIProtocol"))),
            mod("iris", "Iris", "1.10.0", Map.of()));

    private static FabricLoader instance;

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private final Path gameDir;

    private FabricLoader() {
        gameDir = Path.of(System.getProperty("standin.gameDir", "run")).toAbsolutePath();
        Set<String> absent = Set.of(System.getProperty("standin.absent", "").split(","));
        for (ModMetadata m : STAND_INS) if (!absent.contains(m.getId())) mods.put(m.getId(), new ModContainer(m));
        try {
            Enumeration<URL> files = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            for (URL url : Collections.list(files)) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    ModMetadata m = read(JsonParser.parseReader(r).getAsJsonObject());
                    mods.put(m.getId(), new ModContainer(m));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the mods' metadata", e);
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) instance = new FabricLoader();
        return instance;
    }

    private static ModMetadata mod(String id, String name, String version, Map<String, List<String>> entrypoints) {
        return new ModMetadata(id, name, new Version(version), entrypoints);
    }

    private static ModMetadata read(JsonObject json) {
        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        if (json.has("entrypoints")) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("entrypoints").entrySet()) {
                List<String> classes = new ArrayList<>();
                for (JsonElement c : e.getValue().getAsJsonArray()) classes.add(c.getAsString());
                entrypoints.put(e.getKey(), classes);
            }
        }
        String id = json.get("id").getAsString();
        return mod(id, json.has("name") ? json.get("name").getAsString() : id, json.get("version").getAsString(), entrypoints);
    }

    public boolean isModLoaded(String id) { return mods.containsKey(id); }

    public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }

    public Collection<ModContainer> getAllMods() { return Collections.unmodifiableCollection(mods.values()); }

    public Path getConfigDir() { return gameDir.resolve("config"); }

    /** Runs every mod's entrypoints of a kind ("main", then "client"), in mod order. */
    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<T> invoker) {
        for (ModContainer mod : mods.values()) {
            for (String className : mod.getMetadata().entrypoints().getOrDefault(key, List.of())) {
                try {
                    invoker.accept(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not start the " + key + " entrypoint " + className + " of " + mod.getMetadata().getId(), e);
                }
            }
        }
    }
}
