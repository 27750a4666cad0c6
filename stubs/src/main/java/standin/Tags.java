// Stand-in for the stand-in host's tag data: tag membership read from data/<ns>/tags/<registry>/<path>.json.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Every classpath file of a tag is read, in classpath order ("replace": true drops what came
 * before); "#ns:path" entries pull in that tag of the same registry. The vanilla tags the mod names
 * are built in, since no vanilla data is on the classpath.
 */
public class Tags {
    private static final Map<String, List<String>> vanilla = Map.of(
            "fluids/minecraft:water", List.of("minecraft:water", "minecraft:flowing_water"),
            "damage_type/minecraft:bypasses_armor", List.of("minecraft:on_fire", "minecraft:in_wall",
                    "minecraft:cramming", "minecraft:drown", "minecraft:fly_into_wall", "minecraft:generic",
                    "minecraft:wither", "minecraft:dragon_breath", "minecraft:starve", "minecraft:fall",
                    "minecraft:freeze", "minecraft:stalagmite", "minecraft:magic", "minecraft:indirect_magic",
                    "minecraft:out_of_world", "minecraft:generic_kill", "minecraft:sonic_boom",
                    "minecraft:outside_border"));

    private static final Map<String, Set<ResourceLocation>> cache = new ConcurrentHashMap<>();

    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return id != null && values(folder(tag.registry().location().m_135815_()), tag.location(), new HashSet<>()).contains(id);
    }

    /** The tag folder of a registry: the older registries use the plural. */
    static String folder(String registry) {
        return switch (registry) {
            case "block", "item", "fluid", "entity_type", "game_event" -> registry + "s";
            default -> registry;
        };
    }

    private static Set<ResourceLocation> values(String folder, ResourceLocation tag, Set<String> visiting) {
        String key = folder + "/" + tag;
        Set<ResourceLocation> cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        if (!visiting.add(key)) {
            throw new IllegalStateException("Tag references itself: " + key);
        }

        Set<ResourceLocation> result = new LinkedHashSet<>();
        vanilla.getOrDefault(key, List.of()).forEach(entry -> add(result, folder, entry, visiting));
        String path = "data/" + tag.m_135827_() + "/tags/" + folder + "/" + tag.m_135815_() + ".json";
        try {
            Enumeration<URL> files = Tags.class.getClassLoader().getResources(path);
            for (URL file : Collections.list(files)) {
                try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) {
                        result.clear();
                    }
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        // The "required" field of an object entry is ignored, so its id is added
                        // even where Minecraft would skip an optional entry that does not exist.
                        add(result, folder, value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString()
                                : value.getAsString(), visiting);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read tag " + path, e);
        }

        visiting.remove(key);
        cache.put(key, Collections.unmodifiableSet(result));
        return result;
    }

    private static void add(Set<ResourceLocation> result, String folder, String entry, Set<String> visiting) {
        if (entry.startsWith("#")) {
            // A referenced tag with no file and no built-in entries adds nothing here. Minecraft
            // instead fails to load the referencing tag unless the entry is marked "required":
            // false.
            result.addAll(values(folder, new ResourceLocation(entry.substring(1)), visiting));
        } else {
            result.add(new ResourceLocation(entry));
        }
    }
}
