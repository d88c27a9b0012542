// Stand-in for the game's text: a translatable one shows the key's value in the mods' en_us.json, else the key.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.impl.StandInLoader;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public final class class_2561 {
    private static final Map<String, String> LANGUAGE = loadLanguage();

    private final String string;

    private class_2561(String string) {
        this.string = string;
    }

    public static class_2561 method_43471(String key) {
        return method_43469(key);
    }

    public static class_2561 method_43469(String key, Object... args) {
        // Formats at once with String.format, from the mods' en_us strings only; the game keeps
        // the key and arguments and resolves them in the chosen language when the text is shown.
        return new class_2561(String.format(LANGUAGE.getOrDefault(key, key), args));
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    @Override
    public String toString() {
        return string;
    }

    private static Map<String, String> loadLanguage() {
        Map<String, String> language = new HashMap<>();
        for (JsonObject mod : StandInLoader.MODS) {
            String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
            try (InputStream stream = ClassLoader.getSystemResourceAsStream(path)) {
                if (stream != null) {
                    new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), JsonObject.class)
                            .entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return language;
    }
}
