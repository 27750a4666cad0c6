// Stand-in for Forge 1.20.1's IConditionSerializer: only the members tetrawear calls.
package net.minecraftforge.common.crafting.conditions;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public interface IConditionSerializer<T extends ICondition> {
    void write(JsonObject json, T value);

    T read(JsonObject json);

    ResourceLocation getID();

    /**
     * The condition as recipe JSON: its "type" and whatever write adds.
     */
    default JsonObject getJson(T value) {
        JsonObject json = new JsonObject();
        json.addProperty("type", getID().m_135827_() + ":" + getID().m_135815_());
        write(json, value);
        return json;
    }
}
