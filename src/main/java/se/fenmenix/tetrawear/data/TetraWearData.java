package se.fenmenix.tetrawear.data;

import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds the data entries the server sends, by data directory. Registered on the game bus by
 * TetraWearMod; each new instance becomes the shared one.
 */
public class TetraWearData {
    public static TetraWearData instance;

    private final Map<String, Map<ResourceLocation, JsonElement>> data = new ConcurrentHashMap<>();

    public TetraWearData() {
        instance = this;
    }

    /**
     * Replaces everything held for the directory with the given entries.
     */
    public void onDataRecieved(String directory, Map<ResourceLocation, JsonElement> data) {
        this.data.put(directory, Collections.unmodifiableMap(new LinkedHashMap<>(data)));
    }

    /**
     * The entries last received for the directory, empty when none have arrived.
     */
    public Map<ResourceLocation, JsonElement> getData(String directory) {
        return data.getOrDefault(directory, Collections.emptyMap());
    }
}
