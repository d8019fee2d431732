/* Stand-in for malilib: reads a JSON file, and writes one as pretty-printed JSON. */
package fi.dy.masa.malilib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

public final class JsonUtils {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private JsonUtils() { }

    /** The file's JSON, or null when the file cannot be read or is not valid JSON. */
    public static JsonElement parseJsonFileAsPath(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    /** Writes the JSON to the file; false when writing failed. */
    public static boolean writeJsonToFileAsPath(JsonElement root, Path file) {
        try {
            Files.writeString(file, GSON.toJson(root));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
