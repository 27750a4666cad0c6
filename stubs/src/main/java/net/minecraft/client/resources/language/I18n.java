// Stand-in for Minecraft 1.20.1's I18n: only the members tetrawear calls.
package net.minecraft.client.resources.language;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.stream.Stream;

/**
 * English (en_us) from every assets/&lt;namespace&gt;/lang/en_us.json on the classpath, read once.
 */
public class I18n {
    private static Map<String, String> language;

    /** get: the translated pattern formatted with args; an unknown key gives the key. */
    public static String m_118938_(String key, Object... args) {
        String pattern = language().getOrDefault(key, key);
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }

    /**
     * Unlike Minecraft, which holds the selected language loaded through resource packs, this
     * reads only en_us from the classpath, once, and a later file's key replaces an earlier one.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> entries = new HashMap<>();
            try {
                for (URL url : Collections.list(I18n.class.getClassLoader().getResources("assets"))) {
                    URI uri = url.toURI();
                    if ("jar".equals(uri.getScheme())) {
                        try {
                            FileSystems.newFileSystem(uri, Map.of());
                        } catch (FileSystemAlreadyExistsException ignored) {
                            // already open
                        }
                    }
                    try (Stream<Path> namespaces = Files.list(Path.of(uri))) {
                        for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                                json.entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
                            }
                        }
                    }
                }
            } catch (IOException | java.net.URISyntaxException e) {
                throw new IllegalStateException("Could not read the language files", e);
            }
            language = entries;
        }
        return language;
    }
}
