// Stand-in for Forge 1.20.1's CraftingHelper: only the members tetrawear calls.
package net.minecraftforge.common.crafting;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

/**
 * Recipe conditions by id: registered by mods, read from and written to recipe JSON.
 */
public class CraftingHelper {
    private static final Map<ResourceLocation, IConditionSerializer<?>> conditions = new HashMap<>();

    public static synchronized <T extends ICondition> IConditionSerializer<T> register(IConditionSerializer<T> serializer) {
        ResourceLocation key = serializer.getID();
        if (conditions.containsKey(key)) {
            throw new IllegalStateException("Duplicate recipe condition serializer: " + key);
        }
        conditions.put(key, serializer);
        return serializer;
    }

    public static ICondition getCondition(JsonObject json) {
        if (!json.has("type")) {
            throw new JsonSyntaxException("Condition is missing its \"type\"");
        }
        // Unlike Forge, which throws JsonSyntaxException for a "type" that is not a JSON
        // primitive, this stub relies on Gson's getAsString as it is.
        String name = json.get("type").getAsString();
        ResourceLocation type = name.contains(":")
                ? new ResourceLocation(name.substring(0, name.indexOf(':')), name.substring(name.indexOf(':') + 1))
                : new ResourceLocation("minecraft", name);
        IConditionSerializer<?> serializer = conditions.get(type);
        if (serializer == null) {
            throw new JsonSyntaxException("Unknown condition type: " + type);
        }
        return serializer.read(json);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ICondition> JsonObject serialize(T condition) {
        IConditionSerializer<T> serializer = (IConditionSerializer<T>) conditions.get(condition.getID());
        if (serializer == null) {
            throw new JsonSyntaxException("Unknown condition type: " + condition.getID());
        }
        return serializer.getJson(condition);
    }
}
