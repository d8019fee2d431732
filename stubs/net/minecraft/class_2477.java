/* Stand-in for the game (Minecraft): the language, read from every assets/<namespace>/lang/en_us.json the class loader sees, plus the names of the game's own blocks and items. */
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class class_2477 {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static class_2477 instance;

    private final Map<String, String> translations = new HashMap<>();

    private class_2477() {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (URL url : Collections.list(loader.getResources("assets"))) {
                if (url.getProtocol().equals("file")) readDirectory(Path.of(url.toURI()).getParent());
                else if (url.openConnection() instanceof JarURLConnection jar) readJar(Path.of(jar.getJarFileURL().toURI()));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
    }

    public static synchronized class_2477 method_10517() {
        if (instance == null) instance = new class_2477();
        return instance;
    }

    private void readDirectory(Path root) throws IOException {
        Path assets = root.resolve("assets");
        if (!Files.isDirectory(assets)) return;
        try (Stream<Path> files = Files.walk(assets, 3)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                if (LANG_FILE.matcher(root.relativize(p).toString().replace('\\', '/')).matches()) {
                    try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) { read(r); }
                }
            }
        }
    }

    private void readJar(Path jar) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (!LANG_FILE.matcher(entry.getName()).matches()) continue;
                try (InputStream in = zip.getInputStream(entry)) { read(new InputStreamReader(in, StandardCharsets.UTF_8)); }
            }
        }
    }

    private void read(Reader reader) {
        JsonObject object = JsonParser.parseReader(reader).getAsJsonObject();
        // Values are stored as written; the game's language loader also rewrites %d and %f style
        // tokens to %s.
        for (String key : object.keySet()) translations.put(key, object.get(key).getAsString());
    }

    /** Names a registered block or item from its path: oak_stairs becomes Oak Stairs. */
    void name(String key, String path) {
        StringBuilder sb = new StringBuilder();
        for (String word : path.split("_")) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        // A made-up name never replaces a loaded translation; the game has no such fallback and
        // shows the raw key when a name is missing.
        translations.putIfAbsent(key, sb.toString());
    }

    public boolean method_4678(String key) { return translations.containsKey(key); }

    /** The translation of a key, or the fallback when there is none. */
    public String get(String key, String fallback) { return translations.getOrDefault(key, fallback); }
}
